/*
 * Fills the injectable fields of a MapSimpleVehicleFragment. The two providers are fixed at
 * construction, so one injector can serve many fragment instances. On each call, injectMembers
 * asks both providers for a value and hands each one on: the view-model factory goes through the
 * base fragment's injector, and the view model goes through the static injectViewModel.
 */
package com.quatezo.tracking.ui.component.media.cam.track.map;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapSimpleVehicleFragment_MembersInjector implements MembersInjector<MapSimpleVehicleFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<MapSimpleVehicleViewModel> viewModelProvider;

  public MapSimpleVehicleFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MapSimpleVehicleViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MapSimpleVehicleFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MapSimpleVehicleViewModel> viewModelProvider) {
    return new MapSimpleVehicleFragment_MembersInjector(viewModelFactoryProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(MapSimpleVehicleFragment instance) {
    // The base fragment's factory field is set before the fragment's own view model, and both
    // providers are queried again for every fragment injected.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  /**
   * Because it is static, this can run without an injector instance, as injectMembers does here.
   * It writes the field directly with no null check.
   */
  public static void injectViewModel(MapSimpleVehicleFragment instance,
      MapSimpleVehicleViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
