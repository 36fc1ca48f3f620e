/*
 * Fills OfferWheelActivity's mAppPrefs and mRemoteApiService from two providers. injectMembers
 * takes a value from each provider and writes it through the static setters, which assign the
 * activity's fields directly, so those fields must stay non-private and in this package.
 */
package com.syralia.cocacola.ui.offers;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OfferWheelActivity_MembersInjector implements MembersInjector<OfferWheelActivity> {
  private final Provider<AppPrefs> mAppPrefsProvider;

  private final Provider<RemoteApiService> mRemoteApiServiceProvider;

  public OfferWheelActivity_MembersInjector(
      Provider<AppPrefs> mAppPrefsProvider,
      Provider<RemoteApiService> mRemoteApiServiceProvider) {
    this.mAppPrefsProvider = mAppPrefsProvider;
    this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
  }

  /**
   * Asks each provider again on every call, so each activity gets whatever the providers return at
   * the moment it is injected.
   */
  public void injectMembers(OfferWheelActivity instance) {
    injectMAppPrefs(instance, mAppPrefsProvider.get());
    injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
  }

  public static MembersInjector<OfferWheelActivity> create(
      Provider<AppPrefs> mAppPrefsProvider,
      Provider<RemoteApiService> mRemoteApiServiceProvider) {
      return new OfferWheelActivity_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
  }

  public static void injectMAppPrefs(OfferWheelActivity instance, AppPrefs mAppPrefs) {
    instance.mAppPrefs = mAppPrefs;
  }

  public static void injectMRemoteApiService(OfferWheelActivity instance, RemoteApiService mRemoteApiService) {
    instance.mRemoteApiService = mRemoteApiService;
  }
}
