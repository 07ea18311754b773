/*
 * Sets the viewModelFactory field that BaseActivity declares with @Inject. injectMembers takes one
 * factory from the provider on each call and hands it to the static injectViewModelFactory.
 * Subclass injectors such as SplashActivity's call that setter too, so the inherited field is
 * filled for them as well.
 */
package com.quatezo.tracking.ui.base;

import com.quatezo.tracking.ui.ViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public BaseActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new BaseActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly; a Kotlin lateinit property exposes its backing field with the
   * property's visibility.
   */
  public static void injectViewModelFactory(BaseActivity instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
