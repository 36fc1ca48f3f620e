/*
 * Puts an AppPrefs and a RemoteApiService into a SplashActivity's two fields. Each injectMembers
 * call takes a value from each provider through get() and writes it with the static inject
 * methods, which can also be called on their own. The providers are fixed at construction and
 * shared by every activity this injector fills.
 */
package com.syralia.cocacola.ui.splash;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
    private final Provider<AppPrefs> mAppPrefsProvider;

    private final Provider<RemoteApiService> mRemoteApiServiceProvider;

    public SplashActivity_MembersInjector(Provider<AppPrefs> mAppPrefsProvider,
            Provider<RemoteApiService> mRemoteApiServiceProvider) {
        this.mAppPrefsProvider = mAppPrefsProvider;
        this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
    }

    /**
     * Same as the constructor, but returns the injector typed as MembersInjector.
     */
    public static MembersInjector<SplashActivity> create(Provider<AppPrefs> mAppPrefsProvider,
            Provider<RemoteApiService> mRemoteApiServiceProvider) {
        return new SplashActivity_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
    }

    @Override
    public void injectMembers(SplashActivity instance) {
        injectMAppPrefs(instance, mAppPrefsProvider.get());
        injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
    }

    public static void injectMAppPrefs(SplashActivity instance, AppPrefs mAppPrefs) {
        instance.mAppPrefs = mAppPrefs;
    }

    public static void injectMRemoteApiService(SplashActivity instance, RemoteApiService mRemoteApiService) {
        instance.mRemoteApiService = mRemoteApiService;
    }
}
