/*
 * Injects a TripFragment in two steps: injectMembers first hands a ViewModelFactory to the
 * base-fragment injector, then sets the fragment's viewModel field directly from a TripViewModel
 * provider. Both providers are stored at construction and only read during injectMembers.
 */
package com.quatezo.tracking.ui.component.tripsreport.main;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TripFragment_MembersInjector implements MembersInjector<TripFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<TripViewModel> viewModelProvider;

  public TripFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<TripViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TripFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<TripViewModel> viewModelProvider) {
    return new TripFragment_MembersInjector(viewModelFactoryProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(TripFragment instance) {
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Runs after the base injection; this TripViewModel comes straight from its own provider, not
    // from the injected factory.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(TripFragment instance, TripViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
