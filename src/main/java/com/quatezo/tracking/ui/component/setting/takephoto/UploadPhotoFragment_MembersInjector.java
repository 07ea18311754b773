/*
 * Injects the one dependency an UploadPhotoFragment receives here, a ViewModelFactory, by reading
 * it from the stored provider during injectMembers and passing it to the base-fragment injector
 * together with the fragment.
 */
package com.quatezo.tracking.ui.component.setting.takephoto;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UploadPhotoFragment_MembersInjector implements MembersInjector<UploadPhotoFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public UploadPhotoFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Static entry point equal to calling the constructor with the same provider.
   */
  public static MembersInjector<UploadPhotoFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new UploadPhotoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UploadPhotoFragment instance) {
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
