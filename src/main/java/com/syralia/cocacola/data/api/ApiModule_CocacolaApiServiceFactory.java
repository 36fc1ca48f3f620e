/*
 * Supplies RemoteApiService by fetching a Retrofit from the injected provider and handing it to
 * ApiModule.cocacolaApiService, which creates the service interface from it. No result is kept, so
 * each get() repeats both steps, and a null from the module makes checkNotNull throw a
 * NullPointerException.
 */
package com.syralia.cocacola.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_CocacolaApiServiceFactory implements Factory<RemoteApiService> {
  private final ApiModule module;

  /**
   * Whatever Retrofit this yields decides the base URL and the OkHttp client that every
   * RemoteApiService call goes through.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_CocacolaApiServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteApiService get() {
    return Preconditions.checkNotNull(
        module.cocacolaApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RemoteApiService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_CocacolaApiServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ApiModule#cocacolaApiService(Retrofit)}. */
  public static RemoteApiService proxyCocacolaApiService(ApiModule instance, Retrofit retrofit) {
    // Calls cocacolaApiService directly with the given Retrofit, without the Preconditions.checkNotNull wrapping.
    return instance.cocacolaApiService(retrofit);
  }
}
