/*
 * Fills SplashActivity's injected fields: the viewModelFactory it inherits from BaseActivity and
 * its own splashViewModel. Each injectMembers call takes one value from each provider and writes
 * it straight into its field.
 */
package com.quatezo.tracking.ui.component.splash;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  /**
   * Providers are held so values are taken when injection runs, not when this injector is built.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<SplashViewModel> splashViewModelProvider;

  public SplashActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SplashViewModel> splashViewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.splashViewModelProvider = splashViewModelProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<SplashViewModel> splashViewModelProvider) {
    return new SplashActivity_MembersInjector(viewModelFactoryProvider, splashViewModelProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // The inherited field is set through BaseActivity_MembersInjector's static setter, the same
    // code that BaseActivity's own injector uses.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Then the subclass's own field is set, from a separate provider call.
    injectSplashViewModel(instance, splashViewModelProvider.get());
  }

  public static void injectSplashViewModel(SplashActivity instance,
      SplashViewModel splashViewModel) {
    // Writes the field directly, so splashViewModel must be visible from this package.
    instance.splashViewModel = splashViewModel;
  }
}
