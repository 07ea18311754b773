/*
 * Supplies a GuideAppFragment with a ViewModelFactory via Dagger's MembersInjector contract.
 * Construction only stores the provider. injectMembers then fetches from it and delegates the
 * assignment to the base-fragment injector's static helper.
 */
package com.quatezo.tracking.ui.component.setting.guide;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideAppFragment_MembersInjector implements MembersInjector<GuideAppFragment> {
  /**
   * Kept as a provider so the factory is looked up at injection time.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public GuideAppFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GuideAppFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new GuideAppFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GuideAppFragment instance) {
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
