package com.syralia.cocacola.data.api;

import d.a.b_2;
import d.a.c_2;

import j.b.a_2;

/**
 * provideLoggerInterceptor is static, so one stateless factory is shared. Each get() returns a
 * newly configured logging instance.
 */
public final class ApiModule_ProvideLoggerInterceptorFactory implements b_2<a_2> {
  private static final ApiModule_ProvideLoggerInterceptorFactory INSTANCE =
      new ApiModule_ProvideLoggerInterceptorFactory();

  @Override
  public a_2 get() {
    return c_2.a(
        ApiModule.provideLoggerInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<a_2> create() {
    return INSTANCE;
  }
}
