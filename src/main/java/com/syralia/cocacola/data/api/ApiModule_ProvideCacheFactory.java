package com.syralia.cocacola.data.api;

import d.a.b_2;
import d.a.c_2;

import j.f_2;

/**
 * provideCache is static, so one stateless shared instance serves every caller.
 */
public final class ApiModule_ProvideCacheFactory implements b_2<f_2> {
  private static final ApiModule_ProvideCacheFactory INSTANCE = new ApiModule_ProvideCacheFactory();

  @Override
  public f_2 get() {
    // Each get() builds a new cache.
    return c_2.a(
        ApiModule.provideCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<f_2> create() {
    return INSTANCE;
  }
}
