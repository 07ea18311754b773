/*
 * Creates MapVehicleViewModel instances from a Context, an AuthUseCase, a VMSUseCase and a
 * VehicleUseCase. get() resolves the four stored providers on each call and passes the results to
 * newInstance. newInstance calls the constructor with them in that order. create wraps four
 * providers into a factory without resolving any of them.
 */
package com.quatezo.tracking.ui.component.map;

import android.content.Context;

import com.quatezo.tracking.usecase.authen.AuthUseCase;
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase;
import com.quatezo.tracking.usecase.vms.VMSUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MapVehicleViewModel_Factory implements Factory<MapVehicleViewModel> {
  // Context comes first here, unlike MainViewModel_Factory where AuthUseCase leads; the field and
  // parameter order mirror this view model's own constructor.
  private final Provider<Context> contextProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<VMSUseCase> vmsUseCaseProvider;

  private final Provider<VehicleUseCase> vehicleUseCaseProvider;

  public MapVehicleViewModel_Factory(Provider<Context> contextProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<VMSUseCase> vmsUseCaseProvider,
      Provider<VehicleUseCase> vehicleUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.vmsUseCaseProvider = vmsUseCaseProvider;
    this.vehicleUseCaseProvider = vehicleUseCaseProvider;
  }

  @Override
  public MapVehicleViewModel get() {
    // Each get() calls every provider again, so two view models share a dependency only if its
    // provider is bound to return the same instance.
    return newInstance(contextProvider.get(), authUseCaseProvider.get(), vmsUseCaseProvider.get(), vehicleUseCaseProvider.get());
  }

  public static MapVehicleViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<VMSUseCase> vmsUseCaseProvider,
      Provider<VehicleUseCase> vehicleUseCaseProvider) {
    return new MapVehicleViewModel_Factory(contextProvider, authUseCaseProvider, vmsUseCaseProvider, vehicleUseCaseProvider);
  }

  public static MapVehicleViewModel newInstance(Context context, AuthUseCase authUseCase,
      VMSUseCase vmsUseCase, VehicleUseCase vehicleUseCase) {
    return new MapVehicleViewModel(context, authUseCase, vmsUseCase, vehicleUseCase);
  }
}
