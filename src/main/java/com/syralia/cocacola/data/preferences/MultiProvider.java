/*
 * Subclasses the core library's provider and adds a createQueryUri that fills in this app's
 * authority, so callers that build preference query URIs need not pass it.
 */
package com.syralia.cocacola.data.preferences;

import android.net.Uri;

import com.syralia.cocacola.BuildConfig;

/**
 * Serves the app's MultiPreferences: the core library's provider under the app's authority,
 * BuildConfig.AUTHORITY.
 */
public class MultiProvider extends com.syralia.qsrcorelibrary.data.prefs.MultiProvider {

    public static Uri createQueryUri(String storeName, String key, int type) {
        return createQueryUri(BuildConfig.AUTHORITY, storeName, key, type);
    }
}
