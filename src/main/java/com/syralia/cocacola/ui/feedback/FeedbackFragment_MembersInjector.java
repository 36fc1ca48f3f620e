/*
 * Fills FeedbackFragment's two injected fields for Dagger. Each injectMembers call takes one value
 * from each provider and writes it into the fragment through the static setters.
 */
package com.syralia.cocacola.ui.feedback;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackFragment_MembersInjector
    implements MembersInjector<FeedbackFragment> {
  private final Provider<RemoteApiService> mRemoteApiServiceProvider;

  private final Provider<AppPrefs> mAppPrefsProvider;

  public FeedbackFragment_MembersInjector(Provider<RemoteApiService> mRemoteApiServiceProvider,
      Provider<AppPrefs> mAppPrefsProvider) {
    this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
    this.mAppPrefsProvider = mAppPrefsProvider;
  }

  public static MembersInjector<FeedbackFragment> create(
      Provider<RemoteApiService> mRemoteApiServiceProvider,
      Provider<AppPrefs> mAppPrefsProvider) {
    return new FeedbackFragment_MembersInjector(mRemoteApiServiceProvider, mAppPrefsProvider);
  }

  @Override
  public void injectMembers(FeedbackFragment instance) {
    // The service is set first, then the prefs; each provider's get() is called once per
    // injection.
    injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
    injectMAppPrefs(instance, mAppPrefsProvider.get());
  }

  /**
   * The static setters write the fields directly, so they work without a provider instance.
   */
  public static void injectMRemoteApiService(FeedbackFragment instance,
      RemoteApiService mRemoteApiService) {
    instance.mRemoteApiService = mRemoteApiService;
  }

  public static void injectMAppPrefs(FeedbackFragment instance,
      AppPrefs mAppPrefs) {
    instance.mAppPrefs = mAppPrefs;
  }
}
