/*
 * Supplies WebEventActivity's mRemoteApiService from a Provider. injectMembers asks the provider
 * for an instance on each call and writes it straight into the activity's package-visible field.
 */
package com.syralia.cocacola.ui.home;

import com.syralia.cocacola.data.api.RemoteApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WebEventActivity_MembersInjector
  implements MembersInjector<WebEventActivity> {
  private final Provider<RemoteApiService> mRemoteApiServiceProvider;

  public WebEventActivity_MembersInjector(Provider<RemoteApiService> mRemoteApiServiceProvider) {
    this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
  }

  public static MembersInjector<WebEventActivity> create(
    Provider<RemoteApiService> mRemoteApiServiceProvider) {
    return new WebEventActivity_MembersInjector(mRemoteApiServiceProvider);
  }

  @Override
  public void injectMembers(WebEventActivity instance) {
    // get() is called once per injection; whether calls return a shared instance depends on the
    // provider's binding.
    injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
  }

  public static void injectMRemoteApiService(
    WebEventActivity instance, RemoteApiService mRemoteApiService) {
    instance.mRemoteApiService = mRemoteApiService;
  }
}
