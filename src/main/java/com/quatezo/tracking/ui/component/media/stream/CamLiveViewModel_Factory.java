/*
 * Produces CamLiveViewModel instances: get() takes a VMSUseCase from the stored provider and
 * passes it to newInstance, which calls the constructor.
 */
package com.quatezo.tracking.ui.component.media.stream;

import com.quatezo.tracking.usecase.vms.VMSUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CamLiveViewModel_Factory implements Factory<CamLiveViewModel> {
  private final Provider<VMSUseCase> vmsUseCaseProvider;

  public CamLiveViewModel_Factory(Provider<VMSUseCase> vmsUseCaseProvider) {
    this.vmsUseCaseProvider = vmsUseCaseProvider;
  }

  @Override
  public CamLiveViewModel get() {
    // A new view model is built on every call; no instance is cached here.
    return newInstance(vmsUseCaseProvider.get());
  }

  public static CamLiveViewModel_Factory create(Provider<VMSUseCase> vmsUseCaseProvider) {
    return new CamLiveViewModel_Factory(vmsUseCaseProvider);
  }

  public static CamLiveViewModel newInstance(VMSUseCase vmsUseCase) {
    return new CamLiveViewModel(vmsUseCase);
  }
}
