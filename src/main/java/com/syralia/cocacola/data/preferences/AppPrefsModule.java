/*
 * Dagger binding that builds a new AppPrefs from the injected Context on each request.
 */
package com.syralia.cocacola.data.preferences;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class AppPrefsModule {

    @Provides
    AppPrefs appPrefs(Context context) {
        return new AppPrefs(context);
    }

}
