/*
 * Holds the Application given at construction and returns it both as Application and as Context,
 * and builds FirebaseAnalytics from a supplied Context.
 */
package com.syralia.cocacola;

import android.app.Application;
import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

public class QSRAppModule {

    private final Application mApp;

    public QSRAppModule(Application app) {
        mApp = app;
    }

    Application application() {
        return mApp;
    }

    Context provideContext() {
        return mApp;
    }

    FirebaseAnalytics providesFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }
}
