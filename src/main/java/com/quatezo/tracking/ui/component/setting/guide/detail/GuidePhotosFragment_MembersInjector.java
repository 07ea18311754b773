/*
 * Gives a GuidePhotosFragment its ViewModelFactory according to Dagger's MembersInjector contract.
 * The static create method wraps the constructor, which only records the provider.
 */
package com.quatezo.tracking.ui.component.setting.guide.detail;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuidePhotosFragment_MembersInjector implements MembersInjector<GuidePhotosFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public GuidePhotosFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<GuidePhotosFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new GuidePhotosFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(GuidePhotosFragment instance) {
    // At injection the provider is asked for a factory, which is passed with the fragment to the
    // base-fragment injector's static helper rather than assigned here.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
