package com.syralia.cocacola.ui.offers;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import d.b_2;

import f.a.a_2;

/**
 * Assigns AuthActivity's two injected fields. Those fields are package-private so this class, in
 * the same package, can set them directly.
 */
public final class AuthActivity_MembersInjector implements b_2<AuthActivity> {
    private final a_2<AppPrefs> mAppPrefsProvider;
    private final a_2<RemoteApiService> mRemoteApiServiceProvider;

    public AuthActivity_MembersInjector(a_2<AppPrefs> mAppPrefsProvider,
                                        a_2<RemoteApiService> mRemoteApiServiceProvider) {
        this.mAppPrefsProvider = mAppPrefsProvider;
        this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
    }

    @Override
    public void injectMembers(AuthActivity instance) {
        // Each call takes the current value from its provider. The two assignments do not depend
        // on each other.
        injectMAppPrefs(instance, mAppPrefsProvider.get());
        injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
    }

    public static b_2<AuthActivity> create(a_2<AppPrefs> mAppPrefsProvider,
                                                    a_2<RemoteApiService> mRemoteApiServiceProvider) {
        return new AuthActivity_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
    }

    public static void injectMAppPrefs(AuthActivity instance, AppPrefs mAppPrefs) {
        instance.mAppPrefs = mAppPrefs;
    }

    public static void injectMRemoteApiService(AuthActivity instance,
                                               RemoteApiService mRemoteApiService) {
        instance.mRemoteApiService = mRemoteApiService;
    }
}
