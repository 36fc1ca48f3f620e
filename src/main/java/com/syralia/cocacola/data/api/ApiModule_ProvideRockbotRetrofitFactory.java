package com.syralia.cocacola.data.api;

import d.a.b_2;
import d.a.c_2;

import f.a.a_2;

import j.I;

import retrofit2.Retrofit;

/**
 * Each get() asks clientProvider for a new client and calls ApiModule.provideRockbotRetrofit
 * again. Nothing here keeps the result between calls.
 */
public final class ApiModule_ProvideRockbotRetrofitFactory implements b_2<Retrofit> {
  private final ApiModule module;

  private final a_2<I> clientProvider;

  public ApiModule_ProvideRockbotRetrofitFactory(ApiModule module, a_2<I> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    Retrofit retrofit = module.provideRockbotRetrofit(clientProvider.get());
    c_2.a(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }

  public static b_2<Retrofit> create(ApiModule module, a_2<I> clientProvider) {
    return new ApiModule_ProvideRockbotRetrofitFactory(module, clientProvider);
  }

  /** Proxies {@link ApiModule#provideRockbotRetrofit(I)}. */
  public static Retrofit proxyProvideRockbotRetrofit(ApiModule instance, I client) {
    return instance.provideRockbotRetrofit(client);
  }
}
