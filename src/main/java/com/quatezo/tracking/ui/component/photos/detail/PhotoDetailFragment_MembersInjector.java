/*
 * Fills in a PhotoDetailFragment's injectable field for Dagger. At each injectMembers call, the
 * stored provider is asked for a ViewModelFactory. That value is handed to the base fragment
 * injector's static helper, so the field is set through the base class's injection path.
 */
package com.quatezo.tracking.ui.component.photos.detail;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoDetailFragment_MembersInjector implements MembersInjector<PhotoDetailFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PhotoDetailFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PhotoDetailFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PhotoDetailFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PhotoDetailFragment instance) {
    // The provider is queried on each injection rather than once at construction.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
