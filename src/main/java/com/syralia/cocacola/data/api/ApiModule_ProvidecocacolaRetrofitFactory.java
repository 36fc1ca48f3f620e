package com.syralia.cocacola.data.api;

import d.a.b_2;
import d.a.c_2;

import f.a.a_2;

import j.I;

import retrofit2.Retrofit;

/**
 * Same shape as the Rockbot factory. Only the module method differs, so each get() builds again
 * from a fresh clientProvider.get().
 */
public final class ApiModule_ProvidecocacolaRetrofitFactory implements b_2<Retrofit> {
  private final ApiModule module;

  private final a_2<I> clientProvider;

  public ApiModule_ProvidecocacolaRetrofitFactory(ApiModule module, a_2<I> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    Retrofit retrofit = module.providecocacolaRetrofit(clientProvider.get());
    c_2.a(retrofit, "Cannot return null from a non-@Nullable @Provides method");
    return retrofit;
  }

  public static b_2<Retrofit> create(ApiModule module, a_2<I> clientProvider) {
    return new ApiModule_ProvidecocacolaRetrofitFactory(module, clientProvider);
  }

  /** Proxies {@link ApiModule#providecocacolaRetrofit(I)}. */
  public static Retrofit proxyProvidecocacolaRetrofit(ApiModule instance, I client) {
    return instance.providecocacolaRetrofit(client);
  }
}
