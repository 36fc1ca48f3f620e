package com.syralia.cocacola.data.api;

import d.a.b_2;
import d.a.c_2;

import j.E;

/**
 * Shared stateless instance. The interceptor it returns reads the token per request, not when it
 * is created.
 */
public final class ApiModule_ProvideHeaderInterceptorFactory implements b_2<E> {
  private static final ApiModule_ProvideHeaderInterceptorFactory INSTANCE =
      new ApiModule_ProvideHeaderInterceptorFactory();

  @Override
  public E get() {
    return c_2.a(
        ApiModule.provideHeaderInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<E> create() {
    return INSTANCE;
  }
}
