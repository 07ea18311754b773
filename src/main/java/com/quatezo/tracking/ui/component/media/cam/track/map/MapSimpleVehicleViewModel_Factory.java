/*
 * Supplies MapSimpleVehicleViewModel instances to Dagger. Both create and the public constructor
 * wrap the same VehicleUseCase provider. On each call, get() pulls a use case from that provider
 * and passes it to newInstance, which calls the constructor.
 */
package com.quatezo.tracking.ui.component.media.cam.track.map;

import com.quatezo.tracking.usecase.vehicle.VehicleUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapSimpleVehicleViewModel_Factory implements Factory<MapSimpleVehicleViewModel> {
  private final Provider<VehicleUseCase> vehicleUseCaseProvider;

  public MapSimpleVehicleViewModel_Factory(Provider<VehicleUseCase> vehicleUseCaseProvider) {
    this.vehicleUseCaseProvider = vehicleUseCaseProvider;
  }

  @Override
  public MapSimpleVehicleViewModel get() {
    // The factory keeps no view model, so every get() call constructs a separate one.
    return newInstance(vehicleUseCaseProvider.get());
  }

  public static MapSimpleVehicleViewModel_Factory create(
      Provider<VehicleUseCase> vehicleUseCaseProvider) {
    return new MapSimpleVehicleViewModel_Factory(vehicleUseCaseProvider);
  }

  public static MapSimpleVehicleViewModel newInstance(VehicleUseCase vehicleUseCase) {
    return new MapSimpleVehicleViewModel(vehicleUseCase);
  }
}
