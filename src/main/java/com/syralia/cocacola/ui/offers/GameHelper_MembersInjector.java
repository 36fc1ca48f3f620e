package com.syralia.cocacola.ui.offers;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import d.b_2;

import f.a.a_2;

/**
 * Fills GameHelper's package-visible injected fields from the two providers. GameHelper triggers
 * this from its constructor.
 */
public final class GameHelper_MembersInjector implements b_2<GameHelper> {
    private final a_2<AppPrefs> mAppPrefsProvider;
    private final a_2<RemoteApiService> mRemoteApiServiceProvider;

    public GameHelper_MembersInjector(a_2<AppPrefs> mAppPrefsProvider,
            a_2<RemoteApiService> mRemoteApiServiceProvider) {
        this.mAppPrefsProvider = mAppPrefsProvider;
        this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
    }

    public static b_2<GameHelper> create(a_2<AppPrefs> mAppPrefsProvider,
            a_2<RemoteApiService> mRemoteApiServiceProvider) {
        return new GameHelper_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
    }

    @Override
    public void injectMembers(GameHelper instance) {
        injectMAppPrefs(instance, mAppPrefsProvider.get());
        injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
    }

    public static void injectMAppPrefs(GameHelper instance, AppPrefs mAppPrefs) {
        instance.mAppPrefs = mAppPrefs;
    }

    public static void injectMRemoteApiService(GameHelper instance,
            RemoteApiService mRemoteApiService) {
        instance.mRemoteApiService = mRemoteApiService;
    }
}
