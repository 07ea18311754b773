/*
 * Sets up a GuideReportFragment with a ViewModelFactory through Dagger's MembersInjector
 * interface. The provider is stored on construction and only resolved when injectMembers runs.
 */
package com.quatezo.tracking.ui.component.setting.guide.detail;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideReportFragment_MembersInjector implements MembersInjector<GuideReportFragment> {
  /**
   * Resolved lazily, so each injectMembers call performs its own get().
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public GuideReportFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GuideReportFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new GuideReportFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GuideReportFragment instance) {
    // The base-fragment injector's static helper receives the fragment and the resolved factory.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
