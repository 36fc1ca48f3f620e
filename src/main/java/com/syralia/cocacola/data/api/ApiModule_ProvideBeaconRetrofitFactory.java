/*
 * Supplies the beacon backend's Retrofit by taking an OkHttpClient from the injected provider and
 * passing it to ApiModule.provideBeaconRetrofit. Each get() fetches a client and builds a new
 * Retrofit, and a null result fails in checkNotNull with a NullPointerException.
 */
package com.syralia.cocacola.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideBeaconRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  /**
   * The resulting Retrofit sends all its calls through this client, so the client's interceptors
   * apply to every request made through it.
   */
  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideBeaconRetrofitFactory(ApiModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideBeaconRetrofit(clientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(ApiModule module, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideBeaconRetrofitFactory(module, clientProvider);
  }

  /**
   * Proxies {@link ApiModule#provideBeaconRetrofit(OkHttpClient)}.
   */
  public static Retrofit proxyProvideBeaconRetrofit(ApiModule instance, OkHttpClient client) {
    // Calls provideBeaconRetrofit with a client the caller already holds, without the Preconditions.checkNotNull
    // wrapping.
    return instance.provideBeaconRetrofit(client);
  }
}
