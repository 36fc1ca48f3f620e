/*
 * Gives the branch fragment its RemoteApiService. create wraps a provider, injectMembers takes one
 * instance from it through get() on each call, and the static setter assigns the field, which can
 * also be called with an instance directly.
 */
package com.syralia.cocacola.ui.branch;

import com.syralia.cocacola.data.api.RemoteApiService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BranchLocatorFragment_MembersInjector implements MembersInjector<BranchLocatorFragment> {
  private final Provider<RemoteApiService> mRemoteApiServiceProvider;

  public BranchLocatorFragment_MembersInjector(Provider<RemoteApiService> mRemoteApiServiceProvider) {
    this.mRemoteApiServiceProvider = mRemoteApiServiceProvider;
  }

  public static MembersInjector<BranchLocatorFragment> create(Provider<RemoteApiService> mRemoteApiServiceProvider) {
    return new BranchLocatorFragment_MembersInjector(mRemoteApiServiceProvider);
  }

  @Override
  public void injectMembers(BranchLocatorFragment instance) {
    injectMRemoteApiService(instance, mRemoteApiServiceProvider.get());
  }

  public static void injectMRemoteApiService(
      BranchLocatorFragment instance, RemoteApiService mRemoteApiService) {
    instance.mRemoteApiService = mRemoteApiService;
  }
}
