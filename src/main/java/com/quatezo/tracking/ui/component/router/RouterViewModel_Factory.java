/*
 * Produces RouterViewModel objects for Dagger, each built by newInstance from a VehicleUseCase
 * that get() pulls from the stored provider.
 */
package com.quatezo.tracking.ui.component.router;

import com.quatezo.tracking.usecase.vehicle.VehicleUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RouterViewModel_Factory implements Factory<RouterViewModel> {
  private final Provider<VehicleUseCase> vehicleUseCaseProvider;

  public RouterViewModel_Factory(Provider<VehicleUseCase> vehicleUseCaseProvider) {
    this.vehicleUseCaseProvider = vehicleUseCaseProvider;
  }

  @Override
  public RouterViewModel get() {
    // A new view model is built on every call; whether the VehicleUseCase is shared or new depends
    // on the provider's binding.
    return newInstance(vehicleUseCaseProvider.get());
  }

  public static RouterViewModel_Factory create(Provider<VehicleUseCase> vehicleUseCaseProvider) {
    return new RouterViewModel_Factory(vehicleUseCaseProvider);
  }

  public static RouterViewModel newInstance(VehicleUseCase vehicleUseCase) {
    return new RouterViewModel(vehicleUseCase);
  }
}
