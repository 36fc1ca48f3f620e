package com.syralia.cocacola.services;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import d.b_2;

import f.a.a_2;

/**
 * The static methods below write the service's package-private fields directly, so mAppPrefs and
 * mApiService must not become private.
 */
public final class SubwayFirebaseMessagingService_MembersInjector implements b_2<SubwayFirebaseMessagingService> {
    private final a_2<AppPrefs> mAppPrefsProvider;
    private final a_2<RemoteApiService> mApiServiceProvider;

    public SubwayFirebaseMessagingService_MembersInjector(a_2<AppPrefs> mAppPrefsProvider, a_2<RemoteApiService> mApiServiceProvider) {
        this.mAppPrefsProvider = mAppPrefsProvider;
        this.mApiServiceProvider = mApiServiceProvider;
    }

    public static b_2<SubwayFirebaseMessagingService> create(a_2<AppPrefs> mAppPrefsProvider, a_2<RemoteApiService> mApiServiceProvider) {
        return new SubwayFirebaseMessagingService_MembersInjector(mAppPrefsProvider, mApiServiceProvider);
    }

    /**
     * Preferences are set before the API service. Each provider is queried again on every call.
     */
    public void injectMembers(SubwayFirebaseMessagingService instance) {
        injectMAppPrefs(instance, this.mAppPrefsProvider.get());
        injectMApiService(instance, this.mApiServiceProvider.get());
    }

    public static void injectMAppPrefs(SubwayFirebaseMessagingService instance, AppPrefs mAppPrefs) {
        instance.mAppPrefs = mAppPrefs;
    }



    public static void injectMApiService(SubwayFirebaseMessagingService instance, RemoteApiService mApiService) {
        instance.mApiService = mApiService;
    }
}
