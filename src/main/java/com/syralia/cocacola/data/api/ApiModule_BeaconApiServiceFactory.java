/*
 * Supplies BeaconApiService by taking a Retrofit from the injected provider and passing it to
 * ApiModule.beaconApiService, which creates the service from it. Every get() asks the provider and
 * calls the module again, and checkNotNull turns a null result into a NullPointerException with
 * the fixed message.
 */
package com.syralia.cocacola.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_BeaconApiServiceFactory implements Factory<BeaconApiService> {
  private final ApiModule module;

  /**
   * The service sends its calls to the base URL, and through the client, of whatever Retrofit this
   * provider yields.
   */
  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_BeaconApiServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BeaconApiService get() {
    return Preconditions.checkNotNull(
        module.beaconApiService(retrofitProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BeaconApiService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_BeaconApiServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ApiModule#beaconApiService(Retrofit)}. */
  public static BeaconApiService proxyBeaconApiService(ApiModule instance, Retrofit retrofit) {
    // Takes a Retrofit the caller already holds and skips the Preconditions.checkNotNull wrapping.
    return instance.beaconApiService(retrofit);
  }
}
