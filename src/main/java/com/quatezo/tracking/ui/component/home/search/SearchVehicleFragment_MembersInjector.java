/*
 * Injects a SearchVehicleFragment by handing a ViewModelFactory from its provider to the base
 * support fragment injector. No field declared in the subclass is touched here.
 */
package com.quatezo.tracking.ui.component.home.search;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SearchVehicleFragment_MembersInjector implements MembersInjector<SearchVehicleFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Only the provider is stored, and it is not read until injectMembers runs.
   */
  public SearchVehicleFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SearchVehicleFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SearchVehicleFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SearchVehicleFragment instance) {
    // A fresh get() is made per injection, so each fragment gets whatever the provider returns at
    // that moment.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
