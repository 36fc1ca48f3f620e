/*
 * Builds the main backend OkHttpClient by asking each of five providers for a value and handing
 * the values to ApiModule.provideHttpClient. Nothing is cached here: each get() asks all five
 * providers again and yields whatever new client the module builds from them. checkNotNull turns a
 * null client into a NullPointerException with the fixed message, and the static proxy skips that
 * check.
 */
package com.syralia.cocacola.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Cache;

/**
 * Supplies the five inputs to provideHttpClient. The three Provider<Interceptor> providers can be swapped without
 * a compile error.
 */
public final class ApiModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  /**
   * Must yield ApiModule's cache interceptor, which the module adds as the second network
   * interceptor, after the header one.
   */
  private final Provider<Interceptor> cacheInterceptorProvider;

  /**
   * Becomes the client's application interceptor, so it runs before both network interceptors.
   */
  private final Provider<Interceptor> offLineCacheInterceptorProvider;

  private final Provider<okhttp3.logging.HttpLoggingInterceptor> loggerProvider;

  private final Provider<Interceptor> headerProvider;

  private final Provider<Cache> cacheProvider;

  public ApiModule_ProvideHttpClientFactory(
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
    // Provider values are fetched left to right, so a provider that throws stops the build before
    // provideHttpClient is called, and the providers after it are not asked.
    return Preconditions.checkNotNull(
        module.provideHttpClient(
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
    return new ApiModule_ProvideHttpClientFactory(
        module,
        cacheInterceptorProvider,
        offLineCacheInterceptorProvider,
        loggerProvider,
        headerProvider,
        cacheProvider);
  }

  /**
   * Proxies {@link ApiModule#provideHttpClient(Interceptor, Interceptor, okhttp3.logging.HttpLoggingInterceptor, Interceptor, Cache)}.
   */
  public static OkHttpClient proxyProvideHttpClient(
      ApiModule instance,
      Interceptor cacheInterceptor,
      Interceptor offLineCacheInterceptor,
      okhttp3.logging.HttpLoggingInterceptor loggingInterceptor,
      Interceptor headerInterceptor,
      Cache cache) {
    // Calls provideHttpClient with values the caller already has. A null client comes back as null
    // instead of failing in checkNotNull.
    return instance.provideHttpClient(
        cacheInterceptor, offLineCacheInterceptor, loggingInterceptor, headerInterceptor, cache);
  }
}
