package com.syralia.cocacola.data.api;

import d.a.b_2;
import d.a.c_2;

import f.a.a_2;

import retrofit2.Retrofit;

/**
 * The Retrofit comes from retrofitProvider on every get(), so the service is built anew each time.
 * Nothing here reuses an earlier service.
 */
public final class ApiModule_RockbotApiServiceFactory implements b_2<RockBotApiService> {
  private final ApiModule module;

  private final a_2<Retrofit> retrofitProvider;

  public ApiModule_RockbotApiServiceFactory(ApiModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RockBotApiService get() {
    RockBotApiService service = module.rockbotApiService(retrofitProvider.get());
    c_2.a(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }

  public static b_2<RockBotApiService> create(ApiModule module, a_2<Retrofit> retrofitProvider) {
    return new ApiModule_RockbotApiServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ApiModule#rockbotApiService(Retrofit)}. */
  public static RockBotApiService proxyRockbotApiService(ApiModule instance, Retrofit retrofit) {
    return instance.rockbotApiService(retrofit);
  }
}
