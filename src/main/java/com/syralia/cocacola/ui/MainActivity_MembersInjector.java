package com.syralia.cocacola.ui;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import d.b_2;

import f.a.a_2;

/**
 * Writes straight into MainActivity's package-private fields, which is why those fields cannot be
 * private.
 */
public final class MainActivity_MembersInjector implements b_2<MainActivity> {
  private final a_2<AppPrefs> mAppPrefsProvider;

  private final a_2<RemoteApiService> mRemoteApiServiceProvider;

  public MainActivity_MembersInjector(
      a_2<AppPrefs> mAppPrefsProvider,
      a_2<RemoteApiService> mRemoteApiServiceProvider) {
    this.mAppPrefsProvider = mAppPrefsProvider;
    this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
  }

  public static b_2<MainActivity> create(
      a_2<AppPrefs> mAppPrefsProvider,
      a_2<RemoteApiService> mRemoteApiServiceProvider) {
    return new MainActivity_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Providers are queried on each call; whether the same instance comes back depends on the
    // binding's scope.
    injectMAppPrefs(instance, mAppPrefsProvider.get());
    injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
  }

  /**
   * Static so a single field can be set without going through a provider.
   */
  public static void injectMAppPrefs(MainActivity instance, AppPrefs mAppPrefs) {
    instance.mAppPrefs = mAppPrefs;
  }

  public static void injectMRemoteApiService(
      MainActivity instance, RemoteApiService mRemoteApiService) {
    instance.mRemoteApiService = mRemoteApiService;
  }
}
