/*
 * Completes injection of a SettingFragment by reading one ViewModelFactory from the provider
 * stored at construction and passing it, with the fragment, to the base-fragment injector; nothing
 * on the fragment is set here directly. create is only a static shortcut for the constructor.
 */
package com.quatezo.tracking.ui.component.setting.main;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingFragment_MembersInjector implements MembersInjector<SettingFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SettingFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SettingFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SettingFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SettingFragment instance) {
    // The provider is queried on each call, so whether fragments share one factory depends on how
    // that provider is bound.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
