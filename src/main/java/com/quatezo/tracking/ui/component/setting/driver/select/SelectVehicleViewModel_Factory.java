/*
 * Produces SelectVehicleViewModel instances for Dagger, each built around a VehicleUseCase drawn
 * from a provider. get() resolves the use case and then calls the static newInstance, the single
 * place here where the constructor is invoked.
 */
package com.quatezo.tracking.ui.component.setting.driver.select;

import com.quatezo.tracking.usecase.vehicle.VehicleUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SelectVehicleViewModel_Factory implements Factory<SelectVehicleViewModel> {
  private final Provider<VehicleUseCase> vehicleUseCaseProvider;

  public SelectVehicleViewModel_Factory(Provider<VehicleUseCase> vehicleUseCaseProvider) {
    this.vehicleUseCaseProvider = vehicleUseCaseProvider;
  }

  @Override
  public SelectVehicleViewModel get() {
    // There is no caching, so every get() constructs a new view model.
    return newInstance(vehicleUseCaseProvider.get());
  }

  public static SelectVehicleViewModel_Factory create(
      Provider<VehicleUseCase> vehicleUseCaseProvider) {
    return new SelectVehicleViewModel_Factory(vehicleUseCaseProvider);
  }

  public static SelectVehicleViewModel newInstance(VehicleUseCase vehicleUseCase) {
    return new SelectVehicleViewModel(vehicleUseCase);
  }
}
