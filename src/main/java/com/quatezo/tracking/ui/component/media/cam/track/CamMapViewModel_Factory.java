/*
 * Creates CamMapViewModel instances from a single VMSUseCase. get() asks the stored provider for a
 * use case on every call and passes it to newInstance, which calls the constructor. create and the
 * constructor only store the provider, so nothing is resolved until get() runs.
 */
package com.quatezo.tracking.ui.component.media.cam.track;

import com.quatezo.tracking.usecase.vms.VMSUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CamMapViewModel_Factory implements Factory<CamMapViewModel> {
  private final Provider<VMSUseCase> vmsUseCaseProvider;

  public CamMapViewModel_Factory(Provider<VMSUseCase> vmsUseCaseProvider) {
    this.vmsUseCaseProvider = vmsUseCaseProvider;
  }

  @Override
  public CamMapViewModel get() {
    return newInstance(vmsUseCaseProvider.get());
  }

  public static CamMapViewModel_Factory create(Provider<VMSUseCase> vmsUseCaseProvider) {
    return new CamMapViewModel_Factory(vmsUseCaseProvider);
  }

  public static CamMapViewModel newInstance(VMSUseCase vmsUseCase) {
    return new CamMapViewModel(vmsUseCase);
  }
}
