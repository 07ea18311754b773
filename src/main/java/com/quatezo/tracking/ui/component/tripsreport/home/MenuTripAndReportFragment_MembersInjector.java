/*
 * Injects a MenuTripAndReportFragment by reading a ViewModelFactory from the provider given at
 * construction and passing it to the base-fragment injector; no other member of the fragment is
 * set.
 */
package com.quatezo.tracking.ui.component.tripsreport.home;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MenuTripAndReportFragment_MembersInjector implements MembersInjector<MenuTripAndReportFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public MenuTripAndReportFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MenuTripAndReportFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new MenuTripAndReportFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MenuTripAndReportFragment instance) {
    // The factory is fetched per call, so injecting two fragments makes two provider.get calls.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
