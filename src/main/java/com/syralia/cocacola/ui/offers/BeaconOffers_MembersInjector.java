/*
 * Fills the injected fields of a BeaconOffers. It keeps one Provider per dependency, and for each
 * instance passed to injectMembers it takes a value from each provider and assigns it straight to
 * the matching package-private field. The preferences are set first, then the remote API service,
 * then the beacon service. Whether each call hands out a new object or a shared one depends on how
 * each provider is scoped, not on this class.
 */
package com.syralia.cocacola.ui.offers;

import com.syralia.cocacola.data.api.BeaconApiService;
import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeaconOffers_MembersInjector implements MembersInjector<BeaconOffers> {
  private final Provider<AppPrefs> mAppPrefsProvider;
  private final Provider<RemoteApiService> mApiServiceProvider;
  private final Provider<BeaconApiService> mBeaconApiServiceProvider;

  public BeaconOffers_MembersInjector(
      Provider<AppPrefs> mAppPrefsProvider,
      Provider<RemoteApiService> mApiServiceProvider,
      Provider<BeaconApiService> mBeaconApiServiceProvider) {
    this.mAppPrefsProvider = mAppPrefsProvider;
    this.mApiServiceProvider = mApiServiceProvider;
    this.mBeaconApiServiceProvider = mBeaconApiServiceProvider;
  }

  /**
   * Static factory that only calls the constructor.
   */
  public static MembersInjector<BeaconOffers> create(
      Provider<AppPrefs> mAppPrefsProvider,
      Provider<RemoteApiService> mApiServiceProvider,
      Provider<BeaconApiService> mBeaconApiServiceProvider) {
    return new BeaconOffers_MembersInjector(
        mAppPrefsProvider, mApiServiceProvider, mBeaconApiServiceProvider);
  }

  @Override
  public void injectMembers(BeaconOffers instance) {
    injectMAppPrefs(instance, mAppPrefsProvider.get());
    injectMApiService(instance, mApiServiceProvider.get());
    injectMBeaconApiService(instance, mBeaconApiServiceProvider.get());
  }

  /**
   * Each static setter assigns one field and can be used alone, without the providers.
   */
  public static void injectMAppPrefs(BeaconOffers instance, AppPrefs mAppPrefs) {
    instance.mAppPrefs = mAppPrefs;
  }

  public static void injectMApiService(BeaconOffers instance, RemoteApiService mApiService) {
    instance.mApiService = mApiService;
  }

  public static void injectMBeaconApiService(
      BeaconOffers instance, BeaconApiService mBeaconApiService) {
    instance.mBeaconApiService = mBeaconApiService;
  }
}
