/*
 * Injects the ViewModelFactory into a SelectVehicleFragment using Dagger's MembersInjector
 * contract. The provider captured at construction is consulted only inside injectMembers, and the
 * assignment is delegated to the base-fragment injector's helper.
 */
package com.quatezo.tracking.ui.component.setting.driver.select;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectVehicleFragment_MembersInjector implements MembersInjector<SelectVehicleFragment> {
  /**
   * Held unresolved so the factory is fetched at injection time, not when the injector is built.
   */
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public SelectVehicleFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<SelectVehicleFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new SelectVehicleFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(SelectVehicleFragment instance) {
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
