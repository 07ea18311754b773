/*
 * Fills the viewModelFactory field of a BaseMainActivity. injectMembers asks the stored provider
 * for a ViewModelFactory on each call and passes it to the static setter, which writes the field
 * directly.
 */
package com.quatezo.tracking.ui.base.main;

import com.quatezo.tracking.ui.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMainActivity_MembersInjector implements MembersInjector<BaseMainActivity> {
  /**
   * The provider is queried on every injection, so whether activities share one factory depends on
   * the provider's scoping.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public BaseMainActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseMainActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new BaseMainActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseMainActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Assigns the field directly, so viewModelFactory must be non-private and visible from this
   * package.
   */
  public static void injectViewModelFactory(BaseMainActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
