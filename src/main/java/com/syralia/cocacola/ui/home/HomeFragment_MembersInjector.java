/*
 * Supplies a HomeFragment with its preferences and remote API service by writing them straight
 * into the fragment's fields. The two providers are held from construction, and injectMembers asks
 * each one for an instance on every call, preferences first and then the service. The static
 * inject methods let a single field be set with a value that was already obtained.
 */
package com.syralia.cocacola.ui.home;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<AppPrefs> mAppPrefsProvider;

  private final Provider<RemoteApiService> mRemoteApiServiceProvider;

  public HomeFragment_MembersInjector(
      Provider<AppPrefs> mAppPrefsProvider,
      Provider<RemoteApiService> mRemoteApiServiceProvider) {
    this.mAppPrefsProvider = mAppPrefsProvider;
    this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<AppPrefs> mAppPrefsProvider,
      Provider<RemoteApiService> mRemoteApiServiceProvider) {
    return new HomeFragment_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectMAppPrefs(instance, mAppPrefsProvider.get());
    injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
  }

  public static void injectMAppPrefs(HomeFragment instance, AppPrefs mAppPrefs) {
    instance.mAppPrefs = mAppPrefs;
  }

  public static void injectMRemoteApiService(HomeFragment instance,
      RemoteApiService mRemoteApiService) {
    instance.mRemoteApiService = mRemoteApiService;
  }
}
