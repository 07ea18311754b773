/*
 * Supplies CamVehicleStatusViewModel instances from a single VMSUseCase provider given at
 * construction. get() resolves that provider and passes the result to newInstance, which calls the
 * view model's constructor.
 */
package com.quatezo.tracking.ui.component.media.cams;

import com.quatezo.tracking.usecase.vms.VMSUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CamVehicleStatusViewModel_Factory implements Factory<CamVehicleStatusViewModel> {
  private final Provider<VMSUseCase> vmsUseCaseProvider;

  public CamVehicleStatusViewModel_Factory(Provider<VMSUseCase> vmsUseCaseProvider) {
    this.vmsUseCaseProvider = vmsUseCaseProvider;
  }

  @Override
  public CamVehicleStatusViewModel get() {
    // Each call builds a new view model; only the provider is kept as state.
    return newInstance(vmsUseCaseProvider.get());
  }

  public static CamVehicleStatusViewModel_Factory create(Provider<VMSUseCase> vmsUseCaseProvider) {
    return new CamVehicleStatusViewModel_Factory(vmsUseCaseProvider);
  }

  public static CamVehicleStatusViewModel newInstance(VMSUseCase vmsUseCase) {
    return new CamVehicleStatusViewModel(vmsUseCase);
  }
}
