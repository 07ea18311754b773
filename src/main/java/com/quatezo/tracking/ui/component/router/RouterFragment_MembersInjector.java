/*
 * Provides member injection for RouterFragment. injectMembers fetches a ViewModelFactory from the
 * provider saved at construction and hands it to the base fragment injector's static setter, the
 * only field this injector assigns.
 */
package com.quatezo.tracking.ui.component.router;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RouterFragment_MembersInjector implements MembersInjector<RouterFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public RouterFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * A static alternative to the constructor with the same effect.
   */
  public static MembersInjector<RouterFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new RouterFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(RouterFragment instance) {
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
