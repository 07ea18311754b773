/*
 * Sets up a PreviewVideoFragment by passing a view-model factory, taken from the stored provider,
 * to the base fragment's injector. That base-class field is the only member this injector touches.
 */
package com.quatezo.tracking.ui.component.media.preview;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PreviewVideoFragment_MembersInjector implements MembersInjector<PreviewVideoFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PreviewVideoFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PreviewVideoFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PreviewVideoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PreviewVideoFragment instance) {
    // get() runs on every injection, so two fragments injected in turn each query the provider
    // once.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
