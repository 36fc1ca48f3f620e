package com.syralia.cocacola.ui.splash;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import d.b_2;

import f.a.a_2;

/**
 * Assigns SplashActivity's two injected fields from the providers passed in at construction.
 */
public final class SplashActivity_MembersInjector implements b_2<SplashActivity> {
    private final a_2<AppPrefs> mAppPrefsProvider;

    private final a_2<RemoteApiService> mRemoteApiServiceProvider;

    public SplashActivity_MembersInjector(a_2<AppPrefs> mAppPrefsProvider,
            a_2<RemoteApiService> mRemoteApiServiceProvider) {
        this.mAppPrefsProvider = mAppPrefsProvider;
        this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
    }

    public static b_2<SplashActivity> create(a_2<AppPrefs> mAppPrefsProvider,
            a_2<RemoteApiService> mRemoteApiServiceProvider) {
        return new SplashActivity_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
    }

    /**
     * Each provider is queried once per call, so repeated calls overwrite both fields with
     * whatever the providers return at that moment.
     */
    @Override
    public void injectMembers(SplashActivity instance) {
        injectMAppPrefs(instance, mAppPrefsProvider.get());
        injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
    }

    /**
     * Static so a field can be assigned directly, without going through a provider.
     */
    public static void injectMAppPrefs(SplashActivity instance, AppPrefs mAppPrefs) {
        instance.mAppPrefs = mAppPrefs;
    }

    public static void injectMRemoteApiService(SplashActivity instance, RemoteApiService mRemoteApiService) {
        instance.mRemoteApiService = mRemoteApiService;
    }
}
