package com.syralia.cocacola.data.api;

import d.a.b_2;
import d.a.c_2;

import f.a.a_2;

import j.E;
import j.I;
import j.f_2;

/**
 * Supplies the five inputs to provideHttpClient. The three a_2<E> providers can be swapped without
 * a compile error.
 */
public final class ApiModule_ProvideHttpClientFactory implements b_2<I> {
  private final ApiModule module;

  private final a_2<E> cacheInterceptorProvider;

  private final a_2<E> offLineCacheInterceptorProvider;

  private final a_2<j.b.a_2> loggerProvider;

  private final a_2<E> headerProvider;

  private final a_2<f_2> cacheProvider;

  public ApiModule_ProvideHttpClientFactory(
      ApiModule module,
      a_2<E> cacheInterceptorProvider,
      a_2<E> offLineCacheInterceptorProvider,
      a_2<j.b.a_2> loggerProvider,
      a_2<E> headerProvider,
      a_2<f_2> cacheProvider) {
    this.module = module;
    this.cacheInterceptorProvider = cacheInterceptorProvider;
    this.offLineCacheInterceptorProvider = offLineCacheInterceptorProvider;
    this.loggerProvider = loggerProvider;
    this.headerProvider = headerProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public I get() {
    // The order must match the module's signature: cache, offline, logger, header, then cache
    // store. Every provider is asked on each get(), so building a client repeats all their work.
    return c_2.a(
        module.provideHttpClient(
            cacheInterceptorProvider.get(),
            offLineCacheInterceptorProvider.get(),
            loggerProvider.get(),
            headerProvider.get(),
            cacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<I> create(
      ApiModule module,
      a_2<E> cacheInterceptorProvider,
      a_2<E> offLineCacheInterceptorProvider,
      a_2<j.b.a_2> loggerProvider,
      a_2<E> headerProvider,
      a_2<f_2> cacheProvider) {
    return new ApiModule_ProvideHttpClientFactory(
        module,
        cacheInterceptorProvider,
        offLineCacheInterceptorProvider,
        loggerProvider,
        headerProvider,
        cacheProvider);
  }

  /**
   * Proxies {@link ApiModule#provideHttpClient(E, E, j.b.a_2, E, f_2)}.
   */
  public static I proxyProvideHttpClient(
      ApiModule instance,
      E cacheInterceptor,
      E offLineCacheInterceptor,
      j.b.a_2 loggingInterceptor,
      E headerInterceptor,
      f_2 cache) {
    // Calls the module directly with values the caller already holds, in the same argument order.
    return instance.provideHttpClient(
        cacheInterceptor, offLineCacheInterceptor, loggingInterceptor, headerInterceptor, cache);
  }
}
