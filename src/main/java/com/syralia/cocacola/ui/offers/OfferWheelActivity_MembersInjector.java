package com.syralia.cocacola.ui.offers;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import d.b_2;

import f.a.a_2;

/**
 * Assigns the package-private fields of OfferWheelActivity from the given providers.
 */
public final class OfferWheelActivity_MembersInjector implements b_2<OfferWheelActivity> {
  private final a_2<AppPrefs> mAppPrefsProvider;

  private final a_2<RemoteApiService> mRemoteApiServiceProvider;

  public OfferWheelActivity_MembersInjector(
      a_2<AppPrefs> mAppPrefsProvider,
      a_2<RemoteApiService> mRemoteApiServiceProvider) {
    this.mAppPrefsProvider = mAppPrefsProvider;
    this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
  }

  /**
   * Calls get() on each provider per injection; AppPrefs is assigned before RemoteApiService.
   */
  public void injectMembers(OfferWheelActivity instance) {
    injectMAppPrefs(instance, mAppPrefsProvider.get());
    injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
  }

  public static b_2<OfferWheelActivity> create(
      a_2<AppPrefs> mAppPrefsProvider,
      a_2<RemoteApiService> mRemoteApiServiceProvider) {
      return new OfferWheelActivity_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
  }

  public static void injectMAppPrefs(OfferWheelActivity instance, AppPrefs mAppPrefs) {
    instance.mAppPrefs = mAppPrefs;
  }

  public static void injectMRemoteApiService(OfferWheelActivity instance, RemoteApiService mRemoteApiService) {
    instance.mRemoteApiService = mRemoteApiService;
  }
}
