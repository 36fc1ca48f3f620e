/*
 * Hands out the interceptor from the static ApiModule.provideCacheInterceptor through one shared
 * instance, because no module or dependencies are needed. Every get() builds a new lambda, and a
 * null one would fail checkNotNull.
 */
package com.syralia.cocacola.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class ApiModule_ProvideCacheInterceptorFactory implements Factory<Interceptor> {
  private static final ApiModule_ProvideCacheInterceptorFactory INSTANCE =
      new ApiModule_ProvideCacheInterceptorFactory();

  @Override
  public Interceptor get() {
    return Preconditions.checkNotNull(
        ApiModule.provideCacheInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create() {
    return INSTANCE;
  }
}
