package com.syralia.cocacola.ui.menu;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import d.b_2;

import f.a.a_2;

/**
 * Copies the provided AppPrefs and RemoteApiService straight into the fragment's fields. Those
 * fields therefore must stay non-private.
 */
public final class MenuFragment_MembersInjector implements b_2<MenuFragment> {
  private final a_2<AppPrefs> mAppPrefsProvider;

  private final a_2<RemoteApiService> mRemoteApiServiceProvider;

  public MenuFragment_MembersInjector(
      a_2<AppPrefs> mAppPrefsProvider, a_2<RemoteApiService> mRemoteApiServiceProvider) {
    this.mAppPrefsProvider = mAppPrefsProvider;
    this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
  }

  public static b_2<MenuFragment> create(
      a_2<AppPrefs> mAppPrefsProvider, a_2<RemoteApiService> mRemoteApiServiceProvider) {
    return new MenuFragment_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
  }

  @Override
  public void injectMembers(MenuFragment instance) {
    // Each call fetches fresh values from the providers, AppPrefs first.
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
