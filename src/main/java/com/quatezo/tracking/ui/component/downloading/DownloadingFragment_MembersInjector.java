/*
 * Fills a DownloadingFragment's injectable fields for Dagger. injectMembers first takes a
 * ViewModelFactory from its provider and hands it to the base support fragment's injector, then
 * takes a DownloadingViewModel and stores it in the fragment's viewModel field. Only providers are
 * held, so each injectMembers call asks them again.
 */
package com.quatezo.tracking.ui.component.downloading;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadingFragment_MembersInjector implements MembersInjector<DownloadingFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<DownloadingViewModel> viewModelProvider;

  public DownloadingFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<DownloadingViewModel> viewModelProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DownloadingFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<DownloadingViewModel> viewModelProvider) {
    return new DownloadingFragment_MembersInjector(viewModelFactoryProvider, viewModelProvider);
  }

  @Override
  public void injectMembers(DownloadingFragment instance) {
    // The base-class field is set before the subclass field, and both providers are read on every
    // call.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectViewModel(instance, viewModelProvider.get());
  }

  public static void injectViewModel(DownloadingFragment instance,
      DownloadingViewModel viewModel) {
    // This writes the field directly, so viewModel must stay visible within this package.
    instance.viewModel = viewModel;
  }
}
