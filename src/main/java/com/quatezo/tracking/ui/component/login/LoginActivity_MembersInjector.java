/*
 * Fills the injectable fields of an existing LoginActivity. injectMembers takes one value from
 * each of the two stored providers. The ViewModelFactory goes through the base-activity injector,
 * which sets the field declared on the base type. The LoginViewModel is then written straight into
 * the activity's viewModel field by injectViewModel.
 */
package com.quatezo.tracking.ui.component.login;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  // Supplies the factory that the base-class injector stores; it is asked for a value once per
  // injectMembers call.
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<LoginViewModel> viewModelProvider;

  public LoginActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<LoginViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<LoginViewModel> viewModelProvider) {
    return new LoginActivity_MembersInjector(viewModelFactoryProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // The factory field belongs to the base activity, so that type's own static helper assigns it
    // rather than this class doing so directly.
    BaseActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  // Static and takes the value itself, so a caller already holding a LoginViewModel can set the
  // field without any provider.
  public static void injectViewModel(LoginActivity instance, LoginViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
