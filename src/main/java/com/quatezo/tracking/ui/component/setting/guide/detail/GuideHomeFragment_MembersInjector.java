/*
 * Injects the ViewModelFactory into a GuideHomeFragment through Dagger's MembersInjector
 * interface. No dependency is resolved when the injector is created, and the provider is queried
 * inside injectMembers once per fragment injected.
 */
package com.quatezo.tracking.ui.component.setting.guide.detail;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideHomeFragment_MembersInjector implements MembersInjector<GuideHomeFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public GuideHomeFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GuideHomeFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new GuideHomeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GuideHomeFragment instance) {
    // Delegates the write to the base-fragment injector's helper, the same routine every injector
    // in this set calls.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
