/*
 * Supplies HomeViewModel instances built from an Android Context and four use cases: vehicle,
 * store, VMS and auth. The factory keeps one provider per dependency. get() asks each provider
 * once, left to right in constructor order, and passes the results to newInstance, which calls the
 * HomeViewModel constructor. create() and the public constructor only store the five providers, so
 * nothing is resolved until get() runs.
 */
package com.quatezo.tracking.ui.component.home.detail;

import android.content.Context;

import com.quatezo.tracking.usecase.authen.AuthUseCase;
import com.quatezo.tracking.usecase.store.StoreUseCase;
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase;
import com.quatezo.tracking.usecase.vms.VMSUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  /**
   * Providers are kept rather than values, so each get() call resolves all five dependencies
   * again.
   */
  private final Provider<Context> contextProvider;

  private final Provider<VehicleUseCase> vehicleUseCaseProvider;

  private final Provider<StoreUseCase> storeUseCaseProvider;

  private final Provider<VMSUseCase> vmsUseCaseProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  public HomeViewModel_Factory(Provider<Context> contextProvider,
      Provider<VehicleUseCase> vehicleUseCaseProvider, Provider<StoreUseCase> storeUseCaseProvider,
      Provider<VMSUseCase> vmsUseCaseProvider, Provider<AuthUseCase> authUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.vehicleUseCaseProvider = vehicleUseCaseProvider;
    this.storeUseCaseProvider = storeUseCaseProvider;
    this.vmsUseCaseProvider = vmsUseCaseProvider;
    this.authUseCaseProvider = authUseCaseProvider;
  }

  @Override
  public HomeViewModel get() {
    // Argument order must match newInstance and the HomeViewModel constructor. The five types
    // differ, so a swapped argument fails to compile.
    return newInstance(contextProvider.get(), vehicleUseCaseProvider.get(), storeUseCaseProvider.get(), vmsUseCaseProvider.get(), authUseCaseProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<Context> contextProvider,
      Provider<VehicleUseCase> vehicleUseCaseProvider, Provider<StoreUseCase> storeUseCaseProvider,
      Provider<VMSUseCase> vmsUseCaseProvider, Provider<AuthUseCase> authUseCaseProvider) {
    return new HomeViewModel_Factory(contextProvider, vehicleUseCaseProvider, storeUseCaseProvider, vmsUseCaseProvider, authUseCaseProvider);
  }

  public static HomeViewModel newInstance(Context context, VehicleUseCase vehicleUseCase,
      StoreUseCase storeUseCase, VMSUseCase vmsUseCase, AuthUseCase authUseCase) {
    // newInstance skips the providers and lets a caller build the view model from dependencies it
    // already holds.
    return new HomeViewModel(context, vehicleUseCase, storeUseCase, vmsUseCase, authUseCase);
  }
}
