/*
 * Builds the FirebaseAnalytics binding by taking a Context from the injected provider and passing
 * it to QSRAppModule.providesFirebaseAnalytics. Each get() asks the provider again and calls the
 * module again, because nothing is cached in this class.
 */
package com.syralia.cocacola;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QSRAppModule_ProvidesFirebaseAnalyticsFactory
    implements Factory<FirebaseAnalytics> {
  private final QSRAppModule module;

  private final Provider<Context> contextProvider;

  public QSRAppModule_ProvidesFirebaseAnalyticsFactory(
      QSRAppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The Context is fetched first. If the module then returns null, checkNotNull throws a
    // NullPointerException with the fixed message instead of handing null to callers.
    return Preconditions.checkNotNull(
        module.providesFirebaseAnalytics(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseAnalytics> create(
      QSRAppModule module, Provider<Context> contextProvider) {
    return new QSRAppModule_ProvidesFirebaseAnalyticsFactory(module, contextProvider);
  }

  /**
   * Proxies {@link QSRAppModule#providesFirebaseAnalytics(Context)}.
   */
  public static FirebaseAnalytics proxyProvidesFirebaseAnalytics(
      QSRAppModule instance, Context context) {
    // Takes a ready Context and calls the module without the Preconditions.checkNotNull wrapping used in get().
    return instance.providesFirebaseAnalytics(context);
  }
}
