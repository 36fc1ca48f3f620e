package com.syralia.cocacola;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import d.a.b_2;
import d.a.c_2;

import f.a.a_2;

/**
 * Builds the FirebaseAnalytics binding from QSRAppModule, taking its Context from a separate
 * provider.
 */
public final class QSRAppModule_ProvidesFirebaseAnalyticsFactory
    implements b_2<FirebaseAnalytics> {
  private final QSRAppModule module;

  private final a_2<Context> contextProvider;

  public QSRAppModule_ProvidesFirebaseAnalyticsFactory(
      QSRAppModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // contextProvider.get() runs before providesFirebaseAnalytics, and it runs again on every
    // get(), so each call resolves the Context afresh.
    return c_2.a(
        module.providesFirebaseAnalytics(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<FirebaseAnalytics> create(
      QSRAppModule module, a_2<Context> contextProvider) {
    return new QSRAppModule_ProvidesFirebaseAnalyticsFactory(module, contextProvider);
  }

  /**
   * Proxies {@link QSRAppModule#providesFirebaseAnalytics(Context)}.
   */
  public static FirebaseAnalytics proxyProvidesFirebaseAnalytics(
      QSRAppModule instance, Context context) {
    // Takes a ready Context and calls the module without the c_2.a wrapping used in get().
    return instance.providesFirebaseAnalytics(context);
  }
}
