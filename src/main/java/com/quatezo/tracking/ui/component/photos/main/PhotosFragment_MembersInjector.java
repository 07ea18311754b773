/*
 * Injects two fields into a PhotosFragment for Dagger. injectMembers first sets the
 * viewModelFactory through the base fragment injector's helper. It then sets the fragment's own
 * viewModel from a second provider via the static injectViewModel. Both providers are held from
 * construction and each is queried once per injectMembers call.
 */
package com.quatezo.tracking.ui.component.photos.main;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotosFragment_MembersInjector implements MembersInjector<PhotosFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<PhotosViewModel> viewModelProvider;

  public PhotosFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PhotosViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<PhotosFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<PhotosViewModel> viewModelProvider) {
    return new PhotosFragment_MembersInjector(viewModelFactoryProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(PhotosFragment instance) {
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // This view model is taken from its own provider, not built by the factory set on the line
    // above.
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(PhotosFragment instance, PhotosViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
