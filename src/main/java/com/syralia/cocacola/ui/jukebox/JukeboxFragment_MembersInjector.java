/*
 * Fills JukeboxFragment's three injected fields, the preferences and the two API services, from
 * one Provider each. injectMembers sets them in a fixed order, preferences first, and calls get()
 * on each provider every time it runs. The static inject methods let a single field be set on its
 * own.
 */
package com.syralia.cocacola.ui.jukebox;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.api.RockBotApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JukeboxFragment_MembersInjector implements MembersInjector<JukeboxFragment> {
  private final Provider<AppPrefs> mAppPrefsProvider;

  private final Provider<RockBotApiService> mRockBotApiServiceProvider;

  private final Provider<RemoteApiService> mRemoteApiServiceProvider;

  /**
   * This only keeps the providers; no instance is fetched until injectMembers runs.
   */
  public JukeboxFragment_MembersInjector(
      Provider<AppPrefs> mAppPrefsProvider,
      Provider<RockBotApiService> mRockBotApiServiceProvider,
      Provider<RemoteApiService> mRemoteApiServiceProvider) {
    this.mAppPrefsProvider = mAppPrefsProvider;
    this.mRockBotApiServiceProvider = mRockBotApiServiceProvider;
    this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
  }

  public static MembersInjector<JukeboxFragment> create(
      Provider<AppPrefs> mAppPrefsProvider,
      Provider<RockBotApiService> mRockBotApiServiceProvider,
      Provider<RemoteApiService> mRemoteApiServiceProvider) {
    return new JukeboxFragment_MembersInjector(
        mAppPrefsProvider, mRockBotApiServiceProvider, mRemoteApiServiceProvider);
  }

  @Override
  public void injectMembers(JukeboxFragment instance) {
    // Each call pulls fresh values from the providers, so injecting the same fragment twice
    // replaces all three fields.
    injectMAppPrefs(instance, mAppPrefsProvider.get());
    injectMRockBotApiService(instance, mRockBotApiServiceProvider.get());
    injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
  }

  public static void injectMAppPrefs(
      JukeboxFragment instance, AppPrefs mAppPrefs) {
    instance.mAppPrefs = mAppPrefs;
  }

  public static void injectMRockBotApiService(
      JukeboxFragment instance, RockBotApiService mRockBotApiService) {
    instance.mRockBotApiService = mRockBotApiService;
  }

  public static void injectMRemoteApiService(
      JukeboxFragment instance, RemoteApiService mRemoteApiService) {
    instance.mRemoteApiService = mRemoteApiService;
  }
}
