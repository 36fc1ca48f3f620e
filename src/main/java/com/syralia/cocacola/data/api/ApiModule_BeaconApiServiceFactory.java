package com.syralia.cocacola.data.api;

import d.a.b_2;
import d.a.c_2;

import f.a.a_2;

import retrofit2.Retrofit;

public final class ApiModule_BeaconApiServiceFactory implements b_2<BeaconApiService> {
  private final ApiModule module;

  private final a_2<Retrofit> retrofitProvider;

  public ApiModule_BeaconApiServiceFactory(ApiModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BeaconApiService get() {
    // A Retrofit is fetched from the provider on every get(), and each call creates a new service
    // from it.
    return c_2.a(
        module.BeaconApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<BeaconApiService> create(ApiModule module, a_2<Retrofit> retrofitProvider) {
    return new ApiModule_BeaconApiServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ApiModule#BeaconApiService(Retrofit)}. */
  public static BeaconApiService proxyBeaconApiService(ApiModule instance, Retrofit retrofit) {
    // Takes a Retrofit the caller already holds and skips the c_2.a wrapping.
    return instance.BeaconApiService(retrofit);
  }
}
