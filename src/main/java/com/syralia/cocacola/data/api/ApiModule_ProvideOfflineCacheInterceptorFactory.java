/*
 * Supplies the offline interceptor through a single shared factory, because
 * ApiModule.provideOfflineCacheInterceptor is static. The interceptor checks QSRApp.hasNetwork()
 * on each request, so one built early still follows later changes in connectivity.
 */
package com.syralia.cocacola.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class ApiModule_ProvideOfflineCacheInterceptorFactory implements Factory<Interceptor> {
  private static final ApiModule_ProvideOfflineCacheInterceptorFactory INSTANCE =
      new ApiModule_ProvideOfflineCacheInterceptorFactory();

  @Override
  public Interceptor get() {
    return Preconditions.checkNotNull(
        ApiModule.provideOfflineCacheInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create() {
    return INSTANCE;
  }
}
