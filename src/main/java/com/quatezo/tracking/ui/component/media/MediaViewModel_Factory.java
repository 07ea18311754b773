/*
 * Creates MediaViewModel instances from a single VMSUseCase. get() resolves the stored provider on
 * each call and passes the value to newInstance, which calls the constructor. create only wraps a
 * provider, so the use case is obtained only when get() runs.
 */
package com.quatezo.tracking.ui.component.media;

import com.quatezo.tracking.usecase.vms.VMSUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaViewModel_Factory implements Factory<MediaViewModel> {
  private final Provider<VMSUseCase> vmsUseCaseProvider;

  public MediaViewModel_Factory(Provider<VMSUseCase> vmsUseCaseProvider) {
    this.vmsUseCaseProvider = vmsUseCaseProvider;
  }

  @Override
  public MediaViewModel get() {
    return newInstance(vmsUseCaseProvider.get());
  }

  public static MediaViewModel_Factory create(Provider<VMSUseCase> vmsUseCaseProvider) {
    return new MediaViewModel_Factory(vmsUseCaseProvider);
  }

  public static MediaViewModel newInstance(VMSUseCase vmsUseCase) {
    return new MediaViewModel(vmsUseCase);
  }
}
