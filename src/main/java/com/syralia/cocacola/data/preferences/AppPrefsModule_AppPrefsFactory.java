/*
 * Dagger factory for AppPrefs. Each get() fetches a Context from contextProvider and passes it to
 * the module's appPrefs, so every call builds a fresh AppPrefs, and it rejects a null result
 * through Preconditions.checkNotNull. create() wraps a module and provider. proxyAppPrefs calls
 * the module directly and skips the null check.
 */
package com.syralia.cocacola.data.preferences;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppPrefsModule_AppPrefsFactory implements Factory<AppPrefs> {
  private final AppPrefsModule module;

  private final Provider<Context> contextProvider;

  public AppPrefsModule_AppPrefsFactory(AppPrefsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPrefs get() {
    return Preconditions.checkNotNull(module.appPrefs(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AppPrefs> create(AppPrefsModule module, Provider<Context> contextProvider) {
    return new AppPrefsModule_AppPrefsFactory(module, contextProvider);
  }

  /** Proxies {@link AppPrefsModule#appPrefs(Context)}. */
  public static AppPrefs proxyAppPrefs(AppPrefsModule instance, Context context) {
    return instance.appPrefs(context);
  }
}
