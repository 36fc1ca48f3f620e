package com.syralia.cocacola;

import com.syralia.cocacola.ui.offers.BeaconOffers;

import d.b_2;

import f.a.a_2;

/**
 * Fills the mBeaconOffers field of an existing QSRApp instance.
 */
public final class QSRApp_MembersInjector  implements b_2<QSRApp> {
  private final a_2<BeaconOffers> mBeaconOffersProvider;

  public QSRApp_MembersInjector(
      a_2<BeaconOffers> mBeaconOffersProvider) {
    this.mBeaconOffersProvider = mBeaconOffersProvider;
  }

  public static b_2<QSRApp> create(
      a_2<BeaconOffers> mBeaconOffersProvider) {
    return new QSRApp_MembersInjector(mBeaconOffersProvider);
  }

  @Override
  public void injectMembers(QSRApp instance) {
    // Every call asks the provider again and overwrites any BeaconOffers already on the instance.
    injectMBeaconOffers(instance, mBeaconOffersProvider.get());
  }

  /**
   * Assigns a value the caller already holds, without asking the provider.
   */
  public static void injectMBeaconOffers(QSRApp instance, BeaconOffers mBeaconOffers) {
    instance.mBeaconOffers = mBeaconOffers;
  }
}
