/*
 * Creates WarningVehicleSdCardViewModel instances from a VehicleUseCase. get() resolves the use
 * case from its provider and passes it to newInstance, which calls the constructor. create() only
 * wraps the provider in a new factory, so nothing is resolved until get() runs.
 */
package com.quatezo.tracking.ui.component.home.vehicle.alert;

import com.quatezo.tracking.usecase.vehicle.VehicleUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WarningVehicleSdCardViewModel_Factory implements Factory<WarningVehicleSdCardViewModel> {
  private final Provider<VehicleUseCase> vehicleUseCaseProvider;

  public WarningVehicleSdCardViewModel_Factory(Provider<VehicleUseCase> vehicleUseCaseProvider) {
    this.vehicleUseCaseProvider = vehicleUseCaseProvider;
  }

  @Override
  public WarningVehicleSdCardViewModel get() {
    // Each get() call asks the provider again and builds a new view model around the result.
    return newInstance(vehicleUseCaseProvider.get());
  }

  public static WarningVehicleSdCardViewModel_Factory create(
      Provider<VehicleUseCase> vehicleUseCaseProvider) {
    return new WarningVehicleSdCardViewModel_Factory(vehicleUseCaseProvider);
  }

  public static WarningVehicleSdCardViewModel newInstance(VehicleUseCase vehicleUseCase) {
    return new WarningVehicleSdCardViewModel(vehicleUseCase);
  }
}
