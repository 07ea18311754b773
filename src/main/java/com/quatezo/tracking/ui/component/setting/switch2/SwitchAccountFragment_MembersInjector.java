/*
 * Completes injection of a SwitchAccountFragment by fetching a ViewModelFactory from the held
 * provider and passing it, with the fragment, to the base-fragment injector.
 */
package com.quatezo.tracking.ui.component.setting.switch2;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchAccountFragment_MembersInjector implements MembersInjector<SwitchAccountFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SwitchAccountFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SwitchAccountFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SwitchAccountFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SwitchAccountFragment instance) {
    // The provider is only queried here, not in the constructor, so each injection receives
    // whatever the provider yields at that moment.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
