/*
 * Completes injection of a SendDriverToRfidFragment by supplying its ViewModelFactory through
 * Dagger's MembersInjector interface. The static create and the constructor only capture the
 * provider, and the provider is resolved once per injectMembers call.
 */
package com.quatezo.tracking.ui.component.setting.driver.writetocard;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendDriverToRfidFragment_MembersInjector implements MembersInjector<SendDriverToRfidFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SendDriverToRfidFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SendDriverToRfidFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SendDriverToRfidFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SendDriverToRfidFragment instance) {
    // The factory is obtained at this moment and handed, with the fragment, to the base-fragment
    // injector's static helper, the same helper every fragment injector here calls.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
