/*
 * Hands an AddDriverFragment its ViewModelFactory via Dagger's MembersInjector interface. Both
 * create and the constructor only capture the provider, and nothing is resolved until
 * injectMembers is called on a fragment instance.
 */
package com.quatezo.tracking.ui.component.setting.driver.modify;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddDriverFragment_MembersInjector implements MembersInjector<AddDriverFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public AddDriverFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AddDriverFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new AddDriverFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddDriverFragment instance) {
    // Fetches the factory from the provider at injection time and passes it, with the fragment, to
    // the base-fragment injector's static helper.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
