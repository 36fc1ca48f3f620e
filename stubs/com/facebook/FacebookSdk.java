// Stand-in for com.facebook.FacebookSdk (Facebook Android SDK; its service is absent here and the
// real SDK contacts it when it starts). The real SDK is started by a content provider with the
// application context; the stand-in takes the context of the application the process runs.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            try {
                Context app = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                applicationContext = app.getApplicationContext();
            } catch (ReflectiveOperationException | NullPointerException e) {
                // Throws IllegalStateException here, where the SDK throws
                // FacebookSdkNotInitializedException.
                throw new IllegalStateException("The SDK has not been initialized", e);
            }
        }
        return applicationContext;
    }
}
