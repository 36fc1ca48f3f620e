package com.syralia.cocacola.data.api;

import d.a.b_2;
import d.a.c_2;

import f.a.a_2;

import j.I;

import retrofit2.Retrofit;

/**
 * Builds the beacon Retrofit from the client provider passed to it.
 */
public final class ApiModule_ProvideBeaconRetrofitFactory implements b_2<Retrofit> {
  private final ApiModule module;

  private final a_2<I> clientProvider;

  public ApiModule_ProvideBeaconRetrofitFactory(ApiModule module, a_2<I> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    // The client is fetched on every get(), so each call builds a separate Retrofit around
    // whatever client the provider returns.
    return c_2.a(
        module.provideBeaconRetrofit(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<Retrofit> create(ApiModule module, a_2<I> clientProvider) {
    return new ApiModule_ProvideBeaconRetrofitFactory(module, clientProvider);
  }

  /**
   * Proxies {@link ApiModule#provideBeaconRetrofit(I)}.
   */
  public static Retrofit proxyProvideBeaconRetrofit(ApiModule instance, I client) {
    // Calls provideBeaconRetrofit with a client the caller already holds, without the c_2.a
    // wrapping.
    return instance.provideBeaconRetrofit(client);
  }
}
