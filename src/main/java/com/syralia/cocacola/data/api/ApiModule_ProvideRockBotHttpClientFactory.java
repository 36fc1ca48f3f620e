/*
 * Builds the RockBot OkHttpClient by fetching four values from injected providers and passing them
 * to ApiModule.provideRockBotHttpClient, whose client backs the RockBot Retrofit. The factory
 * keeps no result, so each get() produces a separate client with its own connection pool and
 * dispatcher. A null from the module becomes a NullPointerException with the fixed message.
 */
package com.syralia.cocacola.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Cache;

public final class ApiModule_ProvideRockBotHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  private final Provider<Interceptor> cacheInterceptorProvider;

  private final Provider<Interceptor> offLineCacheInterceptorProvider;

  private final Provider<okhttp3.logging.HttpLoggingInterceptor> loggerProvider;

  private final Provider<Cache> cacheProvider;

  /**
   * The providers are only stored here and are asked only inside get(), so building the factory
   * fetches nothing.
   */
  public ApiModule_ProvideRockBotHttpClientFactory(
      ApiModule module,
      Provider<Interceptor> cacheInterceptorProvider,
      Provider<Interceptor> offLineCacheInterceptorProvider,
      Provider<okhttp3.logging.HttpLoggingInterceptor> loggerProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
    this.offLineCacheInterceptorProvider = offLineCacheInterceptorProvider;
    this.loggerProvider = loggerProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The order must match the module: cache, offline, logger, then cache store. Two providers
    // share Provider<Interceptor>, so swapping them still compiles. All four are asked on every get().
    return Preconditions.checkNotNull(
        module.provideRockBotHttpClient(
            cacheInterceptorProvider.get(),
            offLineCacheInterceptorProvider.get(),
            loggerProvider.get(),
            cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on every call, unlike the dependency-free factories that share one
   * instance, because each one must hold a module and four providers.
   */
  public static Factory<OkHttpClient> create(
      ApiModule module,
      Provider<Interceptor> cacheInterceptorProvider,
      Provider<Interceptor> offLineCacheInterceptorProvider,
      Provider<okhttp3.logging.HttpLoggingInterceptor> loggerProvider,
      Provider<Cache> cacheProvider) {
    return new ApiModule_ProvideRockBotHttpClientFactory(
        module, cacheInterceptorProvider, offLineCacheInterceptorProvider, loggerProvider, cacheProvider);
  }

  /**
   * Proxies {@link ApiModule#provideRockBotHttpClient(Interceptor, Interceptor, okhttp3.logging.HttpLoggingInterceptor, Cache)}.
   */
  public static OkHttpClient proxyProvideRockBotHttpClient(
      ApiModule instance,
      Interceptor cacheInterceptor,
      Interceptor offLineCacheInterceptor,
      okhttp3.logging.HttpLoggingInterceptor loggingInterceptor,
      Cache cache) {
    // Passes the caller's values straight to the module, in the same order, without the Preconditions.checkNotNull
    // wrapping.
    return instance.provideRockBotHttpClient(
        cacheInterceptor, offLineCacheInterceptor, loggingInterceptor, cache);
  }
}
