/*
 * Supplies the logging interceptor through one shared factory, since
 * ApiModule.provideLoggerInterceptor is static. Each get() makes a new HttpLoggingInterceptor at
 * Level.BODY, so changing one instance's level leaves the others as they are.
 */
package com.syralia.cocacola.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.logging.HttpLoggingInterceptor;

public final class ApiModule_ProvideLoggerInterceptorFactory implements Factory<HttpLoggingInterceptor> {
  private static final ApiModule_ProvideLoggerInterceptorFactory INSTANCE =
      new ApiModule_ProvideLoggerInterceptorFactory();

  @Override
  public HttpLoggingInterceptor get() {
    return Preconditions.checkNotNull(
        ApiModule.provideLoggerInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HttpLoggingInterceptor> create() {
    return INSTANCE;
  }
}
