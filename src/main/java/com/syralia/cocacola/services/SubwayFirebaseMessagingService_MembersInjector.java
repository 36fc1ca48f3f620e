/*
 * Dagger members injector that fills the two package-visible fields of
 * SubwayFirebaseMessagingService from providers. The service calls it through the app component in
 * onCreate, before either messaging callback reads the fields. The static helpers let one field be
 * set without an injector instance.
 */
package com.syralia.cocacola.services;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubwayFirebaseMessagingService_MembersInjector implements MembersInjector<SubwayFirebaseMessagingService> {
    private final Provider<AppPrefs> mAppPrefsProvider;
    private final Provider<RemoteApiService> mApiServiceProvider;

    public SubwayFirebaseMessagingService_MembersInjector(Provider<AppPrefs> mAppPrefsProvider, Provider<RemoteApiService> mApiServiceProvider) {
        this.mAppPrefsProvider = mAppPrefsProvider;
        this.mApiServiceProvider = mApiServiceProvider;
    }

    public static MembersInjector<SubwayFirebaseMessagingService> create(Provider<AppPrefs> mAppPrefsProvider, Provider<RemoteApiService> mApiServiceProvider) {
        return new SubwayFirebaseMessagingService_MembersInjector(mAppPrefsProvider, mApiServiceProvider);
    }

    /**
     * Asks each provider once per call and sets prefs before the API service.
     */
    public void injectMembers(SubwayFirebaseMessagingService instance) {
        injectMAppPrefs(instance, this.mAppPrefsProvider.get());
        injectMApiService(instance, this.mApiServiceProvider.get());
    }

    /**
     * Writes the field directly, which is why it is package-visible on the service.
     */
    public static void injectMAppPrefs(SubwayFirebaseMessagingService instance, AppPrefs mAppPrefs) {
        instance.mAppPrefs = mAppPrefs;
    }



    /**
     * Writes the field directly, with no check for null.
     */
    public static void injectMApiService(SubwayFirebaseMessagingService instance, RemoteApiService mApiService) {
        instance.mApiService = mApiService;
    }
}
