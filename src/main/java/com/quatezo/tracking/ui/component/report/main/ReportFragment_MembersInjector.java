/*
 * Sets a ReportFragment's ViewModelFactory during Dagger member injection. The provider given to
 * create or the constructor is stored and read on every injectMembers call. The resulting factory
 * is passed to the base fragment injector's static helper, which assigns it.
 */
package com.quatezo.tracking.ui.component.report.main;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportFragment_MembersInjector implements MembersInjector<ReportFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ReportFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ReportFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ReportFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ReportFragment instance) {
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
