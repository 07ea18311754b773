/*
 * Creates VehicleDetailViewModel objects for the graph. get() asks each of the three providers for
 * its value and passes the Context, AuthUseCase and VehicleUseCase, in that order, to newInstance,
 * which calls the constructor. create only wraps the providers, so nothing is resolved until get()
 * runs.
 */
package com.quatezo.tracking.ui.component.detail;

import android.content.Context;

import com.quatezo.tracking.usecase.authen.AuthUseCase;
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleDetailViewModel_Factory implements Factory<VehicleDetailViewModel> {
  /**
   * Providers are stored instead of values, so each dependency is resolved lazily at the time of
   * every get() call.
   */
  private final Provider<Context> contextProvider;

  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<VehicleUseCase> vehicleUseCaseProvider;

  public VehicleDetailViewModel_Factory(Provider<Context> contextProvider,
      Provider<AuthUseCase> authUseCaseProvider,
      Provider<VehicleUseCase> vehicleUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.authUseCaseProvider = authUseCaseProvider;
    this.vehicleUseCaseProvider = vehicleUseCaseProvider;
  }

  @Override
  public VehicleDetailViewModel get() {
    // The arguments follow the constructor's parameter order, and because this factory keeps no
    // cached instance each call yields a new view model.
    return newInstance(contextProvider.get(), authUseCaseProvider.get(), vehicleUseCaseProvider.get());
  }

  public static VehicleDetailViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AuthUseCase> authUseCaseProvider, Provider<VehicleUseCase> vehicleUseCaseProvider) {
    return new VehicleDetailViewModel_Factory(contextProvider, authUseCaseProvider, vehicleUseCaseProvider);
  }

  /**
   * Lets callers that already hold the three dependencies build the view model without going
   * through providers.
   */
  public static VehicleDetailViewModel newInstance(Context context, AuthUseCase authUseCase,
      VehicleUseCase vehicleUseCase) {
    return new VehicleDetailViewModel(context, authUseCase, vehicleUseCase);
  }
}
