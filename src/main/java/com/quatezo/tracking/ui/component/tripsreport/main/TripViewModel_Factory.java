/*
 * Builds TripViewModel objects from an Android Context and a VehicleUseCase: get reads both
 * providers on each call, context first, and passes them to newInstance, which calls the
 * constructor. create and the constructor just store the providers.
 */
package com.quatezo.tracking.ui.component.tripsreport.main;

import android.content.Context;

import com.quatezo.tracking.usecase.vehicle.VehicleUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TripViewModel_Factory implements Factory<TripViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<VehicleUseCase> vehicleUseCaseProvider;

  public TripViewModel_Factory(Provider<Context> contextProvider,
      Provider<VehicleUseCase> vehicleUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.vehicleUseCaseProvider = vehicleUseCaseProvider;
  }

  @Override
  public TripViewModel get() {
    return newInstance(contextProvider.get(), vehicleUseCaseProvider.get());
  }

  public static TripViewModel_Factory create(Provider<Context> contextProvider,
      Provider<VehicleUseCase> vehicleUseCaseProvider) {
    return new TripViewModel_Factory(contextProvider, vehicleUseCaseProvider);
  }

  /**
   * Static path usable without providers; argument order must match the TripViewModel constructor.
   */
  public static TripViewModel newInstance(Context context, VehicleUseCase vehicleUseCase) {
    return new TripViewModel(context, vehicleUseCase);
  }
}
