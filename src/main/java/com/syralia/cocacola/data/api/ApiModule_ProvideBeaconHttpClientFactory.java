package com.syralia.cocacola.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Cache;

/**
 * Supplies the five inputs to provideBeaconHttpClient. Three providers share the type Provider<Interceptor>, so
 * the compiler cannot catch them being swapped.
 */
public final class ApiModule_ProvideBeaconHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Interceptor> cacheInterceptorProvider;

  private final Provider<Interceptor> offLineCacheInterceptorProvider;

  private final Provider<okhttp3.logging.HttpLoggingInterceptor> loggerProvider;

  private final Provider<Interceptor> headerProvider;

  private final Provider<Cache> cacheProvider;

  public ApiModule_ProvideBeaconHttpClientFactory(
      ApiModule module,
      Provider<Interceptor> cacheInterceptorProvider,
      Provider<Interceptor> offLineCacheInterceptorProvider,
      Provider<okhttp3.logging.HttpLoggingInterceptor> loggerProvider,
      Provider<Interceptor> headerProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
    this.offLineCacheInterceptorProvider = offLineCacheInterceptorProvider;
    this.loggerProvider = loggerProvider;
    this.headerProvider = headerProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Arguments must follow the module's order: cache, offline, logger, header, then cache store.
    // Swapping two Provider<Interceptor> providers still compiles but wires the wrong interceptor. All five
    // providers are asked on every get().
    return Preconditions.checkNotNull(
        module.provideBeaconHttpClient(
            cacheInterceptorProvider.get(),
            offLineCacheInterceptorProvider.get(),
            loggerProvider.get(),
            headerProvider.get(),
            cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      ApiModule module,
      Provider<Interceptor> cacheInterceptorProvider,
      Provider<Interceptor> offLineCacheInterceptorProvider,
      Provider<okhttp3.logging.HttpLoggingInterceptor> loggerProvider,
      Provider<Interceptor> headerProvider,
      Provider<Cache> cacheProvider) {
    return new ApiModule_ProvideBeaconHttpClientFactory(
        module,
        cacheInterceptorProvider,
        offLineCacheInterceptorProvider,
        loggerProvider,
        headerProvider,
        cacheProvider);
  }

  /**
   * Proxies {@link ApiModule#provideBeaconHttpClient(Interceptor, Interceptor, okhttp3.logging.HttpLoggingInterceptor, Interceptor, Cache)}.
   */
  public static OkHttpClient proxyProvideBeaconHttpClient(
      ApiModule instance,
      Interceptor cacheInterceptor,
      Interceptor offLineCacheInterceptor,
      okhttp3.logging.HttpLoggingInterceptor loggingInterceptor,
      Interceptor headerInterceptor,
      Cache cache) {
    // Takes values the caller already holds. The same argument order applies, and there is no
    // Preconditions.checkNotNull wrapping.
    return instance.provideBeaconHttpClient(
        cacheInterceptor, offLineCacheInterceptor, loggingInterceptor, headerInterceptor, cache);
  }
}
