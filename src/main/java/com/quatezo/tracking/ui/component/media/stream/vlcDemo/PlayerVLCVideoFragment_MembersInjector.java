/*
 * Injects a PlayerVLCVideoFragment by giving its base fragment a view-model factory from the
 * stored provider, through the base fragment's injector. That single base-class field is the only
 * member it touches.
 */
package com.quatezo.tracking.ui.component.media.stream.vlcDemo;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PlayerVLCVideoFragment_MembersInjector implements MembersInjector<PlayerVLCVideoFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public PlayerVLCVideoFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PlayerVLCVideoFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new PlayerVLCVideoFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PlayerVLCVideoFragment instance) {
    // The provider is asked for a factory each time a fragment is injected, rather than once when
    // the injector is built.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
