package com.syralia.cocacola.ui.offers;

import android.content.Context;

import d.a.b_2;
import d.a.c_2;

import f.a.a_2;

public final class OffersModule_BeaconOffersFactory implements b_2<BeaconOffers> {
  private final OffersModule module;

  private final a_2<Context> contextProvider;

  public OffersModule_BeaconOffersFactory(OffersModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BeaconOffers get() {
    // Delegates to the module on every get(), so each call yields the module's new instance.
    BeaconOffers offers = module.beaconOffers(contextProvider.get());
    // A null from the module fails here with this message instead of being returned.
    c_2.a(offers, "Cannot return null from a non-@Nullable @Provides method");
    return offers;
  }

  public static b_2<BeaconOffers> create(OffersModule module, a_2<Context> contextProvider) {
      return new OffersModule_BeaconOffersFactory(module, contextProvider);
  }

  /** Proxies {@link OffersModule#beaconOffers(Context)}. */
  public static BeaconOffers proxyBeaconOffers(OffersModule instance, Context context) {
    return instance.beaconOffers(context);
  }
}
