package com.syralia.cocacola;

import android.content.Context;

import d.a.b_2;
import d.a.c_2;

/**
 * Builds the Context binding by calling QSRAppModule.provideContext() each time get() runs; this
 * factory keeps no instance of its own.
 */
public final class QSRAppModule_ProvideContextFactory implements b_2<Context> {
  private final QSRAppModule module;

  public QSRAppModule_ProvideContextFactory(QSRAppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    // The module result is passed through c_2.a with a fixed message before it is returned.
    return c_2.a(
        module.provideContext(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<Context> create(QSRAppModule module) {
    return new QSRAppModule_ProvideContextFactory(module);
  }

  /** Proxies {@link QSRAppModule#provideContext()}. */
  public static Context proxyProvideContext(QSRAppModule instance) {
    // Calls the module directly, without the c_2.a wrapping that get() applies.
    return instance.provideContext();
  }
}
