package com.syralia.cocacola.data.api;

import d.a.b_2;
import d.a.c_2;

import j.E;

/**
 * The module method is static and needs no input, so one shared factory instance is enough.
 */
public final class ApiModule_ProvideCacheInterceptorFactory implements b_2<E> {
  private static final ApiModule_ProvideCacheInterceptorFactory INSTANCE =
      new ApiModule_ProvideCacheInterceptorFactory();

  @Override
  public E get() {
    return c_2.a(
        ApiModule.provideCacheInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<E> create() {
    return INSTANCE;
  }
}
