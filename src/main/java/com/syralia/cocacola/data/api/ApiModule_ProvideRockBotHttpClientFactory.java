package com.syralia.cocacola.data.api;

import d.a.b_2;
import d.a.c_2;

import f.a.a_2;

import j.E;
import j.I;
import j.f_2;

/**
 * Supplies the four inputs to provideRockBotHttpClient. Unlike the other two client factories, it
 * has no header provider.
 */
public final class ApiModule_ProvideRockBotHttpClientFactory implements b_2<I> {
  private final ApiModule module;

  private final a_2<E> cacheInterceptorProvider;

  private final a_2<E> offLineCacheInterceptorProvider;

  private final a_2<j.b.a_2> loggerProvider;

  private final a_2<f_2> cacheProvider;

  public ApiModule_ProvideRockBotHttpClientFactory(
      ApiModule module,
      a_2<E> cacheInterceptorProvider,
      a_2<E> offLineCacheInterceptorProvider,
      a_2<j.b.a_2> loggerProvider,
      a_2<f_2> cacheProvider) {
    this.module = module;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
    this.offLineCacheInterceptorProvider = offLineCacheInterceptorProvider;
    this.loggerProvider = loggerProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public I get() {
    // The order must match the module: cache, offline, logger, then cache store. Two providers
    // share a_2<E>, so swapping them still compiles. All four are asked on every get().
    return c_2.a(
        module.provideRockBotHttpClient(
            cacheInterceptorProvider.get(),
            offLineCacheInterceptorProvider.get(),
            loggerProvider.get(),
            cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<I> create(
      ApiModule module,
      a_2<E> cacheInterceptorProvider,
      a_2<E> offLineCacheInterceptorProvider,
      a_2<j.b.a_2> loggerProvider,
      a_2<f_2> cacheProvider) {
    return new ApiModule_ProvideRockBotHttpClientFactory(
        module, cacheInterceptorProvider, offLineCacheInterceptorProvider, loggerProvider, cacheProvider);
  }

  /**
   * Proxies {@link ApiModule#provideRockBotHttpClient(E, E, j.b.a_2, f_2)}.
   */
  public static I proxyProvideRockBotHttpClient(
      ApiModule instance,
      E cacheInterceptor,
      E offLineCacheInterceptor,
      j.b.a_2 loggingInterceptor,
      f_2 cache) {
    // Passes the caller's values straight to the module, in the same order, without the c_2.a
    // wrapping.
    return instance.provideRockBotHttpClient(
        cacheInterceptor, offLineCacheInterceptor, loggingInterceptor, cache);
  }
}
