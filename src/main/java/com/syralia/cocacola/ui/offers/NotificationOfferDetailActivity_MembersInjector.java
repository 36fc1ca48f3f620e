/*
 * Fills the activity's two @Inject fields, the API service and the preferences store, from the
 * providers given at construction. Each injectMembers call asks both providers for a value and
 * assigns it directly to its field, so those fields cannot be private and must stay in this
 * package.
 */
package com.syralia.cocacola.ui.offers;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationOfferDetailActivity_MembersInjector implements MembersInjector<NotificationOfferDetailActivity> {
  private final Provider<RemoteApiService> mRemoteApiServiceProvider;

  private final Provider<AppPrefs> mAppPrefsProvider;

  public NotificationOfferDetailActivity_MembersInjector(
      Provider<RemoteApiService> mRemoteApiServiceProvider,
      Provider<AppPrefs> mAppPrefsProvider) {
    this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
    this.mAppPrefsProvider = mAppPrefsProvider;
  }

  public static MembersInjector<NotificationOfferDetailActivity> create(
      Provider<RemoteApiService> mRemoteApiServiceProvider,
      Provider<AppPrefs> mAppPrefsProvider) {
    return new NotificationOfferDetailActivity_MembersInjector(
        mRemoteApiServiceProvider, mAppPrefsProvider);
  }

  @Override
  public void injectMembers(NotificationOfferDetailActivity instance) {
     injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
     injectMAppPrefs(instance, mAppPrefsProvider.get());
  }

  /**
   * Assigns a value supplied by the caller directly, without any provider; injectMembers calls it
   * with a freshly obtained value.
   */
  public static void injectMRemoteApiService(
      NotificationOfferDetailActivity instance, RemoteApiService mRemoteApiService) {
    instance.mRemoteApiService = mRemoteApiService;
  }

  public static void injectMAppPrefs(NotificationOfferDetailActivity instance, AppPrefs mAppPrefs) {
    instance.mAppPrefs = mAppPrefs;
  }
}
