/*
 * Creates PhotosViewModel objects for Dagger from three providers: an Android Context, a
 * VehicleUseCase and a VMSUseCase. get() reads each provider once, in that order, and passes the
 * results to newInstance, which calls the three-argument constructor. create is a static shorthand
 * for the constructor.
 */
package com.quatezo.tracking.ui.component.photos.main;

import android.content.Context;

import com.quatezo.tracking.usecase.vehicle.VehicleUseCase;
import com.quatezo.tracking.usecase.vms.VMSUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotosViewModel_Factory implements Factory<PhotosViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<VehicleUseCase> vehicleUseCaseProvider;

  private final Provider<VMSUseCase> vmsUseCaseProvider;

  public PhotosViewModel_Factory(Provider<Context> contextProvider,
      Provider<VehicleUseCase> vehicleUseCaseProvider, Provider<VMSUseCase> vmsUseCaseProvider) {
    this.contextProvider = contextProvider;
    this.vehicleUseCaseProvider = vehicleUseCaseProvider;
    this.vmsUseCaseProvider = vmsUseCaseProvider;
  }

  @Override
  public PhotosViewModel get() {
    // Each call builds a new view model; whether the Context and use cases it receives are shared
    // or fresh is decided by the bindings behind the providers.
    return newInstance(contextProvider.get(), vehicleUseCaseProvider.get(), vmsUseCaseProvider.get());
  }

  public static PhotosViewModel_Factory create(Provider<Context> contextProvider,
      Provider<VehicleUseCase> vehicleUseCaseProvider, Provider<VMSUseCase> vmsUseCaseProvider) {
    return new PhotosViewModel_Factory(contextProvider, vehicleUseCaseProvider, vmsUseCaseProvider);
  }

  public static PhotosViewModel newInstance(Context context, VehicleUseCase vehicleUseCase,
      VMSUseCase vmsUseCase) {
    return new PhotosViewModel(context, vehicleUseCase, vmsUseCase);
  }
}
