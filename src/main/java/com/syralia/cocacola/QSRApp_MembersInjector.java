/*
 * Fills the mBeaconOffers field of a QSRApp with a BeaconOffers taken from the injected provider.
 * injectMembers asks the provider once per call and writes the field directly.
 */
package com.syralia.cocacola;

import com.syralia.cocacola.ui.offers.BeaconOffers;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QSRApp_MembersInjector  implements MembersInjector<QSRApp> {
  private final Provider<BeaconOffers> mBeaconOffersProvider;

  public QSRApp_MembersInjector(
      Provider<BeaconOffers> mBeaconOffersProvider) {
    this.mBeaconOffersProvider = mBeaconOffersProvider;
  }

  public static MembersInjector<QSRApp> create(
      Provider<BeaconOffers> mBeaconOffersProvider) {
    return new QSRApp_MembersInjector(mBeaconOffersProvider);
  }

  @Override
  public void injectMembers(QSRApp instance) {
    injectMBeaconOffers(instance, mBeaconOffersProvider.get());
  }

  /**
   * Writes the field with no null check, so a null argument leaves mBeaconOffers null.
   */
  public static void injectMBeaconOffers(QSRApp instance, BeaconOffers mBeaconOffers) {
    instance.mBeaconOffers = mBeaconOffers;
  }
}
