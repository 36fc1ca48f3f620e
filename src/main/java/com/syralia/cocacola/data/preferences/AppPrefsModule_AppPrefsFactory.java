package com.syralia.cocacola.data.preferences;

import android.content.Context;

import d.a.b_2;
import d.a.c_2;

import f.a.a_2;

/**
 * get() calls module.appPrefs each time, so every request builds a new AppPrefs with its own
 * nearest-location stream and replaces the shared static preferences handle.
 */
public final class AppPrefsModule_AppPrefsFactory implements b_2<AppPrefs> {
  private final AppPrefsModule module;

  /**
   * The Context is fetched from the provider on each get().
   */
  private final a_2<Context> contextProvider;

  public AppPrefsModule_AppPrefsFactory(AppPrefsModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPrefs get() {
    return c_2.a(module.appPrefs(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static b_2<AppPrefs> create(AppPrefsModule module, a_2<Context> contextProvider) {
    return new AppPrefsModule_AppPrefsFactory(module, contextProvider);
  }

  /** Proxies {@link AppPrefsModule#appPrefs(Context)}. */
  public static AppPrefs proxyAppPrefs(AppPrefsModule instance, Context context) {
    return instance.appPrefs(context);
  }
}
