/*
 * Sets the injectable fields of an existing MapVehicleFragment. injectMembers takes one value from
 * each stored provider. The ViewModelFactory is handed to the base support-fragment injector,
 * which sets the field declared on the base type. The MapVehicleViewModel is written straight into
 * the fragment's viewModel field by injectViewModel.
 */
package com.quatezo.tracking.ui.component.map;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapVehicleFragment_MembersInjector implements MembersInjector<MapVehicleFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<MapVehicleViewModel> viewModelProvider;

  public MapVehicleFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MapVehicleViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MapVehicleFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MapVehicleViewModel> viewModelProvider) {
    return new MapVehicleFragment_MembersInjector(viewModelFactoryProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(MapVehicleFragment instance) {
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Runs after the base factory field is set. The two assignments do not depend on each other,
    // and the fragment has both only once injectMembers returns.
    injectViewModel(instance, viewModelProvider.get());
  }

  // Static and takes the value itself, so the field can be set from a MapVehicleViewModel obtained
  // elsewhere.
  public static void injectViewModel(MapVehicleFragment instance, MapVehicleViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
