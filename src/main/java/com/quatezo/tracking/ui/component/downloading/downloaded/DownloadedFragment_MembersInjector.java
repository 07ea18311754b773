/*
 * Injects a DownloadedFragment by setting only the ViewModelFactory from the base support
 * fragment. injectMembers hands all the work to the base injector, and nothing specific to the
 * subclass is assigned here.
 */
package com.quatezo.tracking.ui.component.downloading.downloaded;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DownloadedFragment_MembersInjector implements MembersInjector<DownloadedFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public DownloadedFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DownloadedFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new DownloadedFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DownloadedFragment instance) {
    // get() is called on each injection, so every fragment receives whatever the provider yields
    // at that moment.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
