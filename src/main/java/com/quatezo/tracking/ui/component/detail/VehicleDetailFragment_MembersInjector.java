/*
 * Injects a VehicleDetailFragment in two steps. First the inherited viewModelFactory is set
 * through BaseSupportFragment_MembersInjector's static setter, then the fragment's own viewModel
 * is set. Both providers are queried on every injectMembers call.
 */
package com.quatezo.tracking.ui.component.detail;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VehicleDetailFragment_MembersInjector implements MembersInjector<VehicleDetailFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Supplies the view model object itself, separate from the factory used by the base class.
   */
  private final Provider<VehicleDetailViewModel> viewModelProvider;

  public VehicleDetailFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<VehicleDetailViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<VehicleDetailFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<VehicleDetailViewModel> viewModelProvider) {
    return new VehicleDetailFragment_MembersInjector(viewModelFactoryProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(VehicleDetailFragment instance) {
    // The superclass field is written before the subclass field, so base-class state is in place
    // before the fragment's own field is set.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Writes the field directly, so viewModel must be non-private and reachable from this package.
   */
  public static void injectViewModel(VehicleDetailFragment instance,
      VehicleDetailViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
