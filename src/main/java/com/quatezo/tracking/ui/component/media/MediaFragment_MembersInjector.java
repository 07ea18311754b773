/*
 * Sets the one injectable field MediaFragment receives by reading the ViewModelFactory provider.
 * It hands the value to the base support-fragment injector, which owns that field. Unlike the map
 * fragment's injector, it assigns no viewModel field.
 */
package com.quatezo.tracking.ui.component.media;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MediaFragment_MembersInjector implements MembersInjector<MediaFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public MediaFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MediaFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new MediaFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MediaFragment instance) {
    // The provider is read once per injectMembers call; the fragment holds only the factory after
    // this returns.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
