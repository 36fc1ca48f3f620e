/*
 * Dagger members injector for GameHelper. It keeps one provider for each injected field, and
 * injectMembers takes a value from each provider and writes it straight into GameHelper's
 * package-private fields. The static inject methods set a single field, which is why they must
 * live in the same package as GameHelper.
 */
package com.syralia.cocacola.ui.offers;

import com.syralia.cocacola.data.api.RemoteApiService;
import com.syralia.cocacola.data.preferences.AppPrefs;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GameHelper_MembersInjector implements MembersInjector<GameHelper> {
    private final Provider<AppPrefs> mAppPrefsProvider;
    private final Provider<RemoteApiService> mRemoteApiServiceProvider;

    public GameHelper_MembersInjector(Provider<AppPrefs> mAppPrefsProvider,
            Provider<RemoteApiService> mRemoteApiServiceProvider) {
        this.mAppPrefsProvider = mAppPrefsProvider;
        this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
    }

    public static MembersInjector<GameHelper> create(Provider<AppPrefs> mAppPrefsProvider,
            Provider<RemoteApiService> mRemoteApiServiceProvider) {
        return new GameHelper_MembersInjector(mAppPrefsProvider, mRemoteApiServiceProvider);
    }

    @Override
    public void injectMembers(GameHelper instance) {
        // Asks each provider for its value at injection time, prefs first and then the API
        // service.
        injectMAppPrefs(instance, mAppPrefsProvider.get());
        injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
    }

    /**
     * Writes the field directly, which only works because GameHelper leaves it package-private.
     */
    public static void injectMAppPrefs(GameHelper instance, AppPrefs mAppPrefs) {
        instance.mAppPrefs = mAppPrefs;
    }

    public static void injectMRemoteApiService(GameHelper instance,
            RemoteApiService mRemoteApiService) {
        instance.mRemoteApiService = mRemoteApiService;
    }
}
