/*
 * Injects a WarningVehicleSdCardFragment by passing a ViewModelFactory, taken from its provider,
 * to the base support fragment injector. Nothing specific to the subclass is assigned.
 */
package com.quatezo.tracking.ui.component.home.vehicle.alert;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WarningVehicleSdCardFragment_MembersInjector implements MembersInjector<WarningVehicleSdCardFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public WarningVehicleSdCardFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    // Only the provider is stored here, and it is not read until injectMembers runs.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<WarningVehicleSdCardFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new WarningVehicleSdCardFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WarningVehicleSdCardFragment instance) {
    // get() runs once per injectMembers call, so injecting two fragments calls the provider twice.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
