/*
 * Supplies the jukebox API service object. Each get() takes a Retrofit from retrofitProvider,
 * passes it to the module's service method and null-checks the result, throwing
 * NullPointerException with the given message on null. The service's calls go to the base URL of
 * whichever Retrofit that provider returns, and nothing is cached between get() calls.
 */
package com.syralia.cocacola.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_RockbotApiServiceFactory implements Factory<RockBotApiService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_RockbotApiServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RockBotApiService get() {
    RockBotApiService service = module.rockbotApiService(retrofitProvider.get());
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }

  public static Factory<RockBotApiService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_RockbotApiServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ApiModule#rockbotApiService(Retrofit)}. */
  public static RockBotApiService proxyRockbotApiService(ApiModule instance, Retrofit retrofit) {
    // Invokes the module with an explicit Retrofit, without the provider lookup or the null check
    // that get() performs.
    return instance.rockbotApiService(retrofit);
  }
}
