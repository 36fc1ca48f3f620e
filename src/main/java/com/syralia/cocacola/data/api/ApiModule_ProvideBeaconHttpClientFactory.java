package com.syralia.cocacola.data.api;

import d.a.b_2;
import d.a.c_2;

import f.a.a_2;

import j.E;
import j.I;
import j.f_2;

/**
 * Supplies the five inputs to provideBeaconHttpClient. Three providers share the type a_2<E>, so
 * the compiler cannot catch them being swapped.
 */
public final class ApiModule_ProvideBeaconHttpClientFactory implements b_2<I> {
  private final ApiModule module;

  private final a_2<E> cacheInterceptorProvider;

  private final a_2<E> offLineCacheInterceptorProvider;

  private final a_2<j.b.a_2> loggerProvider;

  private final a_2<E> headerProvider;

  private final a_2<f_2> cacheProvider;

  public ApiModule_ProvideBeaconHttpClientFactory(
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
    // Arguments must follow the module's order: cache, offline, logger, header, then cache store.
    // Swapping two a_2<E> providers still compiles but wires the wrong interceptor. All five
    // providers are asked on every get().
    return c_2.a(
        module.provideBeaconHttpClient(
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
    return new ApiModule_ProvideBeaconHttpClientFactory(
        module,
        cacheInterceptorProvider,
        offLineCacheInterceptorProvider,
        loggerProvider,
        headerProvider,
        cacheProvider);
  }

  /**
   * Proxies {@link ApiModule#provideBeaconHttpClient(E, E, j.b.a_2, E, f_2)}.
   */
  public static I proxyProvideBeaconHttpClient(
      ApiModule instance,
      E cacheInterceptor,
      E offLineCacheInterceptor,
      j.b.a_2 loggingInterceptor,
      E headerInterceptor,
      f_2 cache) {
    // Takes values the caller already holds. The same argument order applies, and there is no
    // c_2.a wrapping.
    return instance.provideBeaconHttpClient(
        cacheInterceptor, offLineCacheInterceptor, loggingInterceptor, headerInterceptor, cache);
  }
}
