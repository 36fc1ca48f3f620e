package com.syralia.cocacola.services;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import d.b_2;

import f.a.a_2;

/**
 * The static methods below write the receiver's package-private fields directly, so those fields
 * must not become private.
 */
public final class LocationUpdatesBroadcastReceiver_MembersInjector implements b_2<LocationUpdatesBroadcastReceiver> {
    private final a_2<AppPrefs> mAppPrefsProvider;
    private final a_2<RemoteApiService> mRemoteApiServiceProvider;

    public LocationUpdatesBroadcastReceiver_MembersInjector(a_2<AppPrefs> mAppPrefsProvider, a_2<RemoteApiService> mRemoteApiServiceProvider) {
        this.mAppPrefsProvider = mAppPrefsProvider;
        this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
    }

    public static b_2<LocationUpdatesBroadcastReceiver> create(a_2<AppPrefs> mAppPrefsProvider, a_2<RemoteApiService> mRemoteApiServiceProvider) {
        return new LocationUpdatesBroadcastReceiver_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
    }

    /**
     * Each provider is asked again on every call. Whether the same instance comes back depends on
     * the provider's scope.
     */
    public void injectMembers(LocationUpdatesBroadcastReceiver instance) {
        injectMAppPrefs(instance, this.mAppPrefsProvider.get());
        injectMRemoteApiService(instance, this.mRemoteApiServiceProvider.get());
    }

    public static void injectMAppPrefs(LocationUpdatesBroadcastReceiver instance, AppPrefs mAppPrefs) {
        instance.mAppPrefs = mAppPrefs;
    }


    public static void injectMRemoteApiService(LocationUpdatesBroadcastReceiver instance, RemoteApiService mRemoteApiService) {
        instance.mRemoteApiService = mRemoteApiService;
    }
}
