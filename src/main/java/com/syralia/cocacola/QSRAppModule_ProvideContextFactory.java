package com.syralia.cocacola;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Builds the Context binding by calling QSRAppModule.provideContext() each time get() runs; this
 * factory keeps no instance of its own.
 */
public final class QSRAppModule_ProvideContextFactory implements Factory<Context> {
  private final QSRAppModule module;

  public QSRAppModule_ProvideContextFactory(QSRAppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // The module result is passed through Preconditions.checkNotNull with a fixed message before it is returned.
    return Preconditions.checkNotNull(
        module.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(QSRAppModule module) {
    return new QSRAppModule_ProvideContextFactory(module);
  }

  /** Proxies {@link QSRAppModule#provideContext()}. */
  public static Context proxyProvideContext(QSRAppModule instance) {
    // Calls the module directly, without the Preconditions.checkNotNull wrapping that get() applies.
    return instance.provideContext();
  }
}
