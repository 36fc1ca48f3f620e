/*
 * Serves the token interceptor from the static ApiModule.provideHeaderInterceptor through one
 * shared factory. Its lambda reads the token on every request, so an instance built early still
 * sends the latest saved token.
 */
package com.syralia.cocacola.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class ApiModule_ProvideHeaderInterceptorFactory implements Factory<Interceptor> {
  private static final ApiModule_ProvideHeaderInterceptorFactory INSTANCE =
      new ApiModule_ProvideHeaderInterceptorFactory();

  @Override
  public Interceptor get() {
    return Preconditions.checkNotNull(
        ApiModule.provideHeaderInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Interceptor> create() {
    return INSTANCE;
  }
}
