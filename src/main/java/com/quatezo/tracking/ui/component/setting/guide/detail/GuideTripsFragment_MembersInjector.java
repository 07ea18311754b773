/*
 * Injects a ViewModelFactory into a GuideTripsFragment under Dagger's MembersInjector contract.
 * Building the injector, directly or through create, only keeps the provider, and resolving it is
 * left to injectMembers.
 */
package com.quatezo.tracking.ui.component.setting.guide.detail;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideTripsFragment_MembersInjector implements MembersInjector<GuideTripsFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public GuideTripsFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GuideTripsFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new GuideTripsFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GuideTripsFragment instance) {
    // The factory comes from the provider at this point and goes, along with the fragment, to the
    // static helper on the base-fragment injector.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
