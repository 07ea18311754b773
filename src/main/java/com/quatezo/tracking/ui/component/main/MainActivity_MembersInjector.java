/*
 * Sets the injectable fields of an existing MainActivity. injectMembers reads the two stored
 * providers once each. It passes the ViewModelFactory to the base-main-activity injector, which
 * owns that field. It then writes the MainViewModel into the activity's viewModel field via
 * injectViewModel.
 */
package com.quatezo.tracking.ui.component.main;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseMainActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<MainViewModel> viewModelProvider;

  public MainActivity_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MainViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<MainViewModel> viewModelProvider) {
    return new MainActivity_MembersInjector(viewModelFactoryProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The factory field is declared on the base main-activity type, so its injector's static
    // helper assigns it.
    BaseMainActivity_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  // Static and takes the value directly, so a caller holding a MainViewModel can set the field
  // without going through providers.
  public static void injectViewModel(MainActivity instance, MainViewModel viewModel) {
    instance.viewModel = viewModel;
  }
}
