/*
 * Supplies a Retrofit object to the dependency graph. Each get() takes an OkHttpClient from
 * clientProvider and passes it to ApiModule's matching provide method. It then rejects a null
 * result through Preconditions.checkNotNull, which throws NullPointerException with the given
 * message. Nothing is cached here, so every get() calls the module again.
 */
package com.syralia.cocacola.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvideRockbotRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideRockbotRetrofitFactory(ApiModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    Retrofit retrofit = module.provideRockbotRetrofit(clientProvider.get());
    Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }

  public static Factory<Retrofit> create(ApiModule module, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideRockbotRetrofitFactory(module, clientProvider);
  }

  /** Proxies {@link ApiModule#provideRockbotRetrofit(OkHttpClient)}. */
  public static Retrofit proxyProvideRockbotRetrofit(ApiModule instance, OkHttpClient client) {
    // Calls the module directly with a client the caller passes in, skipping both the provider and
    // the null check that get() applies.
    return instance.provideRockbotRetrofit(client);
  }
}
