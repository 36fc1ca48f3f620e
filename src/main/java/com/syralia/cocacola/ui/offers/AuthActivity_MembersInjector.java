/*
 * A Dagger members injector that fills AuthActivity's AppPrefs and RemoteApiService fields from
 * two providers. injectMembers takes one instance from each provider and assigns it through the
 * static helpers, which write the package-private fields directly.
 */
package com.syralia.cocacola.ui.offers;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps the providers rather than instances, so each injectMembers call asks them again.
 */
public final class AuthActivity_MembersInjector implements MembersInjector<AuthActivity> {
    private final Provider<AppPrefs> mAppPrefsProvider;
    private final Provider<RemoteApiService> mRemoteApiServiceProvider;

    public AuthActivity_MembersInjector(Provider<AppPrefs> mAppPrefsProvider,
                                        Provider<RemoteApiService> mRemoteApiServiceProvider) {
        this.mAppPrefsProvider = mAppPrefsProvider;
        this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
    }

    @Override
    public void injectMembers(AuthActivity instance) {
        // AppPrefs is assigned before RemoteApiService; the two assignments are independent of
        // each other.
        injectMAppPrefs(instance, mAppPrefsProvider.get());
        injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
    }

    /**
     * Static factory that does the same as the constructor.
     */
    public static MembersInjector<AuthActivity> create(Provider<AppPrefs> mAppPrefsProvider,
                                                    Provider<RemoteApiService> mRemoteApiServiceProvider) {
        return new AuthActivity_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
    }

    /**
     * Writes straight to the field, so this class must stay in AuthActivity's package.
     */
    public static void injectMAppPrefs(AuthActivity instance, AppPrefs mAppPrefs) {
        instance.mAppPrefs = mAppPrefs;
    }

    public static void injectMRemoteApiService(AuthActivity instance,
                                               RemoteApiService mRemoteApiService) {
        instance.mRemoteApiService = mRemoteApiService;
    }
}
