package com.syralia.cocacola.data.api;

import d.a.b_2;
import d.a.c_2;

import f.a.a_2;

import retrofit2.Retrofit;

/**
 * Builds RemoteApiService by passing the provider's Retrofit to cocacolaApiService.
 */
public final class ApiModule_CocacolaApiServiceFactory implements b_2<RemoteApiService> {
  private final ApiModule module;

  private final a_2<Retrofit> retrofitProvider;

  public ApiModule_CocacolaApiServiceFactory(ApiModule module, a_2<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteApiService get() {
    // The provider is asked for a Retrofit on every get(), so this factory does not keep a single
    // service instance.
    return c_2.a(
        module.cocacolaApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<RemoteApiService> create(ApiModule module, a_2<Retrofit> retrofitProvider) {
    return new ApiModule_CocacolaApiServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ApiModule#cocacolaApiService(Retrofit)}. */
  public static RemoteApiService proxyCocacolaApiService(ApiModule instance, Retrofit retrofit) {
    // Calls cocacolaApiService directly with the given Retrofit, without the c_2.a wrapping.
    return instance.cocacolaApiService(retrofit);
  }
}
