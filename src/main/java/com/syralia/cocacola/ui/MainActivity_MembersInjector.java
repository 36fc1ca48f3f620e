/*
 * Dagger members injector for MainActivity. injectMembers takes an AppPrefs and a RemoteApiService
 * from the providers given to create or the constructor, and writes them into the activity's
 * package-private fields.
 */
package com.syralia.cocacola.ui;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AppPrefs> mAppPrefsProvider;

  private final Provider<RemoteApiService> mRemoteApiServiceProvider;

  public MainActivity_MembersInjector(
      Provider<AppPrefs> mAppPrefsProvider,
      Provider<RemoteApiService> mRemoteApiServiceProvider) {
    this.mAppPrefsProvider = mAppPrefsProvider;
    this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AppPrefs> mAppPrefsProvider,
      Provider<RemoteApiService> mRemoteApiServiceProvider) {
    return new MainActivity_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call asks the providers again, so whether instances are shared depends on their scope.
    // AppPrefs is set before RemoteApiService.
    injectMAppPrefs(instance, mAppPrefsProvider.get());
    injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
  }

  /**
   * Static, so it works without an injector instance. It assigns the field directly, which
   * requires the field not to be private.
   */
  public static void injectMAppPrefs(MainActivity instance, AppPrefs mAppPrefs) {
    instance.mAppPrefs = mAppPrefs;
  }

  public static void injectMRemoteApiService(
      MainActivity instance, RemoteApiService mRemoteApiService) {
    instance.mRemoteApiService = mRemoteApiService;
  }
}
