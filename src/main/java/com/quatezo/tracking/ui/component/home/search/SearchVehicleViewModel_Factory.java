/*
 * Produces SearchVehicleViewModel instances that depend on a VehicleUseCase. get() resolves the
 * use case from the stored provider and passes it to newInstance, which calls the constructor.
 * create() only wraps the provider, so no use case is requested until get() is called.
 */
package com.quatezo.tracking.ui.component.home.search;

import com.quatezo.tracking.usecase.vehicle.VehicleUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchVehicleViewModel_Factory implements Factory<SearchVehicleViewModel> {
  private final Provider<VehicleUseCase> vehicleUseCaseProvider;

  public SearchVehicleViewModel_Factory(Provider<VehicleUseCase> vehicleUseCaseProvider) {
    this.vehicleUseCaseProvider = vehicleUseCaseProvider;
  }

  @Override
  public SearchVehicleViewModel get() {
    // The provider is queried on every call, so repeated get() calls may receive different use
    // case objects.
    return newInstance(vehicleUseCaseProvider.get());
  }

  public static SearchVehicleViewModel_Factory create(
      Provider<VehicleUseCase> vehicleUseCaseProvider) {
    return new SearchVehicleViewModel_Factory(vehicleUseCaseProvider);
  }

  public static SearchVehicleViewModel newInstance(VehicleUseCase vehicleUseCase) {
    return new SearchVehicleViewModel(vehicleUseCase);
  }
}
