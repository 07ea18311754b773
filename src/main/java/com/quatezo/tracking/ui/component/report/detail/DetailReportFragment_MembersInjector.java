/*
 * Injects the ViewModelFactory of a DetailReportFragment for Dagger. injectMembers passes a
 * factory from the stored provider to the base fragment injector's static setter, and this
 * injector sets nothing else.
 */
package com.quatezo.tracking.ui.component.report.detail;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DetailReportFragment_MembersInjector implements MembersInjector<DetailReportFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public DetailReportFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DetailReportFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new DetailReportFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DetailReportFragment instance) {
    // The provider is read at each injection, not when the injector is constructed.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
