/*
 * Fills MenuFragment's two injected fields from providers. injectMembers asks each provider for a
 * value once per call, AppPrefs first and RemoteApiService second, and writes the values straight
 * into the fragment's package-private fields. The static inject methods let either field be set on
 * its own, and create is a plain factory for the constructor.
 */
package com.syralia.cocacola.ui.menu;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuFragment_MembersInjector implements MembersInjector<MenuFragment> {
  private final Provider<AppPrefs> mAppPrefsProvider;

  private final Provider<RemoteApiService> mRemoteApiServiceProvider;

  public MenuFragment_MembersInjector(
      Provider<AppPrefs> mAppPrefsProvider, Provider<RemoteApiService> mRemoteApiServiceProvider) {
    this.mAppPrefsProvider = mAppPrefsProvider;
    this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
  }

  public static MembersInjector<MenuFragment> create(
      Provider<AppPrefs> mAppPrefsProvider, Provider<RemoteApiService> mRemoteApiServiceProvider) {
    return new MenuFragment_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    // Each call fetches values from the providers again; whether those are shared instances
    // depends on the providers.
    injectMAppPrefs(instance, mAppPrefsProvider.get());
    injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
  }

  public static void injectMAppPrefs(MenuFragment instance, AppPrefs mAppPrefs) {
    instance.mAppPrefs = mAppPrefs;
  }

  public static void injectMRemoteApiService(
      MenuFragment instance, RemoteApiService mRemoteApiService) {
    instance.mRemoteApiService = mRemoteApiService;
  }
}
