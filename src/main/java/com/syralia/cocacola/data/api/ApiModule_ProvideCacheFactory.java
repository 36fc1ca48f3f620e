/*
 * Supplies the OkHttp Cache from the static ApiModule.provideCache, so one shared factory needs no
 * module. When that method logs a failure and returns null, get() throws a NullPointerException.
 */
package com.syralia.cocacola.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

public final class ApiModule_ProvideCacheFactory implements Factory<Cache> {
  private static final ApiModule_ProvideCacheFactory INSTANCE = new ApiModule_ProvideCacheFactory();

  @Override
  public Cache get() {
    return Preconditions.checkNotNull(
        ApiModule.provideCache(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Cache> create() {
    return INSTANCE;
  }
}
