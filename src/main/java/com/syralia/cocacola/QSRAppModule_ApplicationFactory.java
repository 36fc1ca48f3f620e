/*
 * Wraps QSRAppModule.application() as a Factory: get() rejects a null result with the stated
 * message, while proxyApplication calls the module directly with no check.
 */
package com.syralia.cocacola;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QSRAppModule_ApplicationFactory implements Factory<Application> {
  private final QSRAppModule module;

  public QSRAppModule_ApplicationFactory(QSRAppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // Each get() asks the module again, and the module returns its stored field.
    return Preconditions.checkNotNull(
        module.application(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(QSRAppModule module) {
    return new QSRAppModule_ApplicationFactory(module);
  }

  /** Proxies {@link QSRAppModule#application()}. */
  public static Application proxyApplication(QSRAppModule instance) {
    return instance.application();
  }
}
