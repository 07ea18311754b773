/*
 * Builds UploadPhotoViewModel instances from two dependencies, an UploadImageUseCase and a
 * VMSUseCase. get pulls one value from each provider per call and feeds them to newInstance, which
 * calls the constructor; create and the constructor only store the providers, so no dependency is
 * resolved until get runs.
 */
package com.quatezo.tracking.ui.component.setting.takephoto;

import com.quatezo.tracking.usecase.upload.UploadImageUseCase;
import com.quatezo.tracking.usecase.vms.VMSUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadPhotoViewModel_Factory implements Factory<UploadPhotoViewModel> {
  private final Provider<UploadImageUseCase> uploadImageUseCaseProvider;

  private final Provider<VMSUseCase> vmsUseCaseProvider;

  public UploadPhotoViewModel_Factory(Provider<UploadImageUseCase> uploadImageUseCaseProvider,
      Provider<VMSUseCase> vmsUseCaseProvider) {
    this.uploadImageUseCaseProvider = uploadImageUseCaseProvider;
    this.vmsUseCaseProvider = vmsUseCaseProvider;
  }

  @Override
  public UploadPhotoViewModel get() {
    return newInstance(uploadImageUseCaseProvider.get(), vmsUseCaseProvider.get());
  }

  public static UploadPhotoViewModel_Factory create(
      Provider<UploadImageUseCase> uploadImageUseCaseProvider,
      Provider<VMSUseCase> vmsUseCaseProvider) {
    return new UploadPhotoViewModel_Factory(uploadImageUseCaseProvider, vmsUseCaseProvider);
  }

  /**
   * Parameter order must match the UploadPhotoViewModel constructor: upload use case first, VMS
   * use case second.
   */
  public static UploadPhotoViewModel newInstance(UploadImageUseCase uploadImageUseCase,
      VMSUseCase vmsUseCase) {
    return new UploadPhotoViewModel(uploadImageUseCase, vmsUseCase);
  }
}
