/*
 * Supplies a ChartFuelHistoryFragment with its ViewModelFactory when Dagger injects members. The
 * only field set goes through the base fragment injector's static helper. The factory passed to it
 * comes from the provider held since construction.
 */
package com.quatezo.tracking.ui.component.report.chart;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChartFuelHistoryFragment_MembersInjector implements MembersInjector<ChartFuelHistoryFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ChartFuelHistoryFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ChartFuelHistoryFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ChartFuelHistoryFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ChartFuelHistoryFragment instance) {
    // Each call queries the provider again instead of caching a factory in this injector.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
