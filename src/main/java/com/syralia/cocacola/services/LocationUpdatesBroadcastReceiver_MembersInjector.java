/*
 * Dagger members injector that fills the two package-visible fields of
 * LocationUpdatesBroadcastReceiver from providers. The receiver calls it through the app component
 * at the start of each onReceive. The static helpers let one field be set without an injector
 * instance.
 */
package com.syralia.cocacola.services;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationUpdatesBroadcastReceiver_MembersInjector implements MembersInjector<LocationUpdatesBroadcastReceiver> {
    private final Provider<AppPrefs> mAppPrefsProvider;
    private final Provider<RemoteApiService> mRemoteApiServiceProvider;

    public LocationUpdatesBroadcastReceiver_MembersInjector(Provider<AppPrefs> mAppPrefsProvider, Provider<RemoteApiService> mRemoteApiServiceProvider) {
        this.mAppPrefsProvider = mAppPrefsProvider;
        this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
    }

    public static MembersInjector<LocationUpdatesBroadcastReceiver> create(Provider<AppPrefs> mAppPrefsProvider, Provider<RemoteApiService> mRemoteApiServiceProvider) {
        return new LocationUpdatesBroadcastReceiver_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
    }

    /**
     * Asks each provider once per call and sets prefs before the API service; whether the same
     * instances come back depends on the providers' scope.
     */
    public void injectMembers(LocationUpdatesBroadcastReceiver instance) {
        injectMAppPrefs(instance, this.mAppPrefsProvider.get());
        injectMRemoteApiService(instance, this.mRemoteApiServiceProvider.get());
    }

    /**
     * Writes the field directly, which is why it is package-visible on the receiver.
     */
    public static void injectMAppPrefs(LocationUpdatesBroadcastReceiver instance, AppPrefs mAppPrefs) {
        instance.mAppPrefs = mAppPrefs;
    }


    /**
     * Writes the field directly, with no check for null.
     */
    public static void injectMRemoteApiService(LocationUpdatesBroadcastReceiver instance, RemoteApiService mRemoteApiService) {
        instance.mRemoteApiService = mRemoteApiService;
    }
}
