/*
 * Prepares a CamLiveFragment by delegating to the base fragment's injector. It hands over a
 * view-model factory obtained from the provider held since construction, and injects nothing
 * beyond that base-class field.
 */
package com.quatezo.tracking.ui.component.media.stream;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CamLiveFragment_MembersInjector implements MembersInjector<CamLiveFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CamLiveFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CamLiveFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CamLiveFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CamLiveFragment instance) {
    // One provider lookup is made per fragment passed to injectMembers.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
