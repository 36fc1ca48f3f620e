/*
 * Builds BeaconOffers through OffersModule: get takes a Context from the provider, calls the
 * module method and rejects a null result. create and the static proxy are two more ways to reach
 * the same module method.
 */
package com.syralia.cocacola.ui.offers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OffersModule_BeaconOffersFactory implements Factory<BeaconOffers> {
  private final OffersModule module;

  private final Provider<Context> contextProvider;

  public OffersModule_BeaconOffersFactory(OffersModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public BeaconOffers get() {
    BeaconOffers offers = module.beaconOffers(contextProvider.get());
    // A null from beaconOffers fails here with NullPointerException instead of reaching the
    // caller.
    Preconditions.checkNotNull(offers, "Cannot return null from a non-@Nullable @Provides method");
    return offers;
  }

  public static Factory<BeaconOffers> create(OffersModule module, Provider<Context> contextProvider) {
      return new OffersModule_BeaconOffersFactory(module, contextProvider);
  }

  /** Proxies {@link OffersModule#beaconOffers(Context)}. */
  public static BeaconOffers proxyBeaconOffers(OffersModule instance, Context context) {
    return instance.beaconOffers(context);
  }
}
