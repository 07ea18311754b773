/*
 * Builds ImageDetailViewModel objects for Dagger. get() asks the stored provider for a VMSUseCase
 * and passes it to newInstance, which calls the constructor, so each get() returns a new view
 * model.
 */
package com.quatezo.tracking.ui.component.photos.detail.full;

import com.quatezo.tracking.usecase.vms.VMSUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImageDetailViewModel_Factory implements Factory<ImageDetailViewModel> {
  private final Provider<VMSUseCase> vmsUseCaseProvider;

  public ImageDetailViewModel_Factory(Provider<VMSUseCase> vmsUseCaseProvider) {
    this.vmsUseCaseProvider = vmsUseCaseProvider;
  }

  @Override
  public ImageDetailViewModel get() {
    return newInstance(vmsUseCaseProvider.get());
  }

  public static ImageDetailViewModel_Factory create(Provider<VMSUseCase> vmsUseCaseProvider) {
    return new ImageDetailViewModel_Factory(vmsUseCaseProvider);
  }

  /**
   * Callable directly when a VMSUseCase is already at hand, with no provider involved.
   */
  public static ImageDetailViewModel newInstance(VMSUseCase vmsUseCase) {
    return new ImageDetailViewModel(vmsUseCase);
  }
}
