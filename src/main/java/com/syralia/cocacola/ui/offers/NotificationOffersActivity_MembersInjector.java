/*
 * Sets the AppPrefs and RemoteApiService fields of NotificationOffersActivity from Dagger
 * providers. injectMembers asks each provider for a value at injection time, AppPrefs first, and
 * writes it through the static setters. Those setters can also be called directly with any value.
 */
package com.syralia.cocacola.ui.offers;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field.
 */
public final class NotificationOffersActivity_MembersInjector implements MembersInjector<NotificationOffersActivity> {
  private final Provider<AppPrefs> mAppPrefsProvider;

  private final Provider<RemoteApiService> mRemoteApiServiceProvider;

  public NotificationOffersActivity_MembersInjector(Provider<AppPrefs> mAppPrefsProvider,
      Provider<RemoteApiService> mRemoteApiServiceProvider) {
    this.mAppPrefsProvider = mAppPrefsProvider;
    this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
  }

  public static MembersInjector<NotificationOffersActivity> create(
      Provider<AppPrefs> mAppPrefsProvider, Provider<RemoteApiService> mRemoteApiServiceProvider) {
    return new NotificationOffersActivity_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
  }

  @Override
  public void injectMembers(NotificationOffersActivity instance) {
    // Calls get() on each provider per injection, so whether instances are shared depends on how
    // each provider is scoped.
    injectMAppPrefs(instance, mAppPrefsProvider.get());
    injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
  }

  public static void injectMAppPrefs(NotificationOffersActivity instance, AppPrefs mAppPrefs) {
    instance.mAppPrefs = mAppPrefs;
  }

  public static void injectMRemoteApiService(NotificationOffersActivity instance,
      RemoteApiService mRemoteApiService) {
    instance.mRemoteApiService = mRemoteApiService;
  }
}
