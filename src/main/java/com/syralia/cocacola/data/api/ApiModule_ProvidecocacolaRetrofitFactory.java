/*
 * Supplies the second Retrofit object to the dependency graph. Each get() takes an OkHttpClient
 * from clientProvider and hands it to the module's matching provide method. It throws
 * NullPointerException with the given message if that method returns null. No instance is kept, so
 * each get() runs the module method anew.
 */
package com.syralia.cocacola.data.api;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class ApiModule_ProvidecocacolaRetrofitFactory implements Factory<Retrofit> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvidecocacolaRetrofitFactory(ApiModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    Retrofit retrofit = module.providecocacolaRetrofit(clientProvider.get());
    Preconditions.checkNotNull(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }

  public static Factory<Retrofit> create(ApiModule module, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvidecocacolaRetrofitFactory(module, clientProvider);
  }

  /** Proxies {@link ApiModule#providecocacolaRetrofit(OkHttpClient)}. */
  public static Retrofit proxyProvidecocacolaRetrofit(ApiModule instance, OkHttpClient client) {
    // Direct route to the module with a caller-supplied client; unlike get(), it neither consults
    // the provider nor null-checks the result.
    return instance.providecocacolaRetrofit(client);
  }
}
