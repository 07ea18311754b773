/*
 * Sets the viewModelFactory field of a BaseSupportFragment from a stored provider. injectMembers
 * fetches the value and hands it to the static setter, which subclass injectors such as
 * VehicleDetailFragment_MembersInjector also call to fill the inherited field.
 */
package com.quatezo.tracking.ui.base.main;

import com.quatezo.tracking.ui.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseSupportFragment_MembersInjector implements MembersInjector<BaseSupportFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public BaseSupportFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseSupportFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new BaseSupportFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseSupportFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so subclass injectors can reuse it without holding an instance, and it requires the
   * field to be reachable from this package.
   */
  public static void injectViewModelFactory(BaseSupportFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
