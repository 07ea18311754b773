/*
 * Builds MapTripViewModel objects from a VehicleUseCase: get pulls one use case from the stored
 * Provider and passes it to newInstance, which calls the constructor.
 */
package com.quatezo.tracking.ui.component.tripsreport.map;

import com.quatezo.tracking.usecase.vehicle.VehicleUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapTripViewModel_Factory implements Factory<MapTripViewModel> {
  private final Provider<VehicleUseCase> vehicleUseCaseProvider;

  public MapTripViewModel_Factory(Provider<VehicleUseCase> vehicleUseCaseProvider) {
    this.vehicleUseCaseProvider = vehicleUseCaseProvider;
  }

  @Override
  public MapTripViewModel get() {
    return newInstance(vehicleUseCaseProvider.get());
  }

  public static MapTripViewModel_Factory create(
      Provider<VehicleUseCase> vehicleUseCaseProvider) {
    return new MapTripViewModel_Factory(vehicleUseCaseProvider);
  }

  /**
   * newInstance takes the use case directly, so a view model can be built without any Provider.
   */
  public static MapTripViewModel newInstance(VehicleUseCase vehicleUseCase) {
    return new MapTripViewModel(vehicleUseCase);
  }
}
