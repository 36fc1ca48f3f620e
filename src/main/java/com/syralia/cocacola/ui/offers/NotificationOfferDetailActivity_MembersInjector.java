package com.syralia.cocacola.ui.offers;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import d.b_2;

import f.a.a_2;

public final class NotificationOfferDetailActivity_MembersInjector implements b_2<NotificationOfferDetailActivity> {
  private final a_2<RemoteApiService> mRemoteApiServiceProvider;

  private final a_2<AppPrefs> mAppPrefsProvider;

  public NotificationOfferDetailActivity_MembersInjector(
      a_2<RemoteApiService> mRemoteApiServiceProvider,
      a_2<AppPrefs> mAppPrefsProvider) {
    this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
    this.mAppPrefsProvider = mAppPrefsProvider;
  }

  public static b_2<NotificationOfferDetailActivity> create(
      a_2<RemoteApiService> mRemoteApiServiceProvider,
      a_2<AppPrefs> mAppPrefsProvider) {
    return new NotificationOfferDetailActivity_MembersInjector(
        mRemoteApiServiceProvider, mAppPrefsProvider);
  }

  @Override
  public void injectMembers(NotificationOfferDetailActivity instance) {
     // Each call takes a fresh value from its provider.
     injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
     injectMAppPrefs(instance, mAppPrefsProvider.get());
  }

  public static void injectMRemoteApiService(
      NotificationOfferDetailActivity instance, RemoteApiService mRemoteApiService) {
    instance.mRemoteApiService = mRemoteApiService;
  }

  public static void injectMAppPrefs(NotificationOfferDetailActivity instance, AppPrefs mAppPrefs) {
    instance.mAppPrefs = mAppPrefs;
  }
}
