/*
 * Sets the viewModelFactory field of an ImageDetailFragment for Dagger. Unlike the other fragment
 * injectors shown, it does not use the base fragment helper. injectMembers pulls a factory from
 * the stored provider and passes it to the static injectViewModelFactory, which assigns the field
 * directly.
 */
package com.quatezo.tracking.ui.component.photos.detail.full;

import com.quatezo.tracking.ui.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageDetailFragment_MembersInjector implements MembersInjector<ImageDetailFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ImageDetailFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ImageDetailFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ImageDetailFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ImageDetailFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Being static, this setter works without an injector instance; it writes the field directly, so
   * that field must be visible from this package.
   */
  public static void injectViewModelFactory(ImageDetailFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
