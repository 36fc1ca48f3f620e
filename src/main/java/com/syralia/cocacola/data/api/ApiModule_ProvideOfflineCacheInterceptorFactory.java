package com.syralia.cocacola.data.api;

import d.a.b_2;
import d.a.c_2;

import j.E;

/**
 * One shared instance. The network check happens inside the returned interceptor on each request,
 * not when get() runs.
 */
public final class ApiModule_ProvideOfflineCacheInterceptorFactory implements b_2<E> {
  private static final ApiModule_ProvideOfflineCacheInterceptorFactory INSTANCE =
      new ApiModule_ProvideOfflineCacheInterceptorFactory();

  @Override
  public E get() {
    return c_2.a(
        ApiModule.provideOfflineCacheInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<E> create() {
    return INSTANCE;
  }
}
