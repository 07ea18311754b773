/*
 * Injects the one member a CamVehicleStatusFragment needs, the view-model factory declared on its
 * base fragment. It does this by delegating to the base fragment's injector with a value taken
 * from the provider held since construction. No field of the fragment's own is set.
 */
package com.quatezo.tracking.ui.component.media.cams;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CamVehicleStatusFragment_MembersInjector implements MembersInjector<CamVehicleStatusFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CamVehicleStatusFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CamVehicleStatusFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CamVehicleStatusFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CamVehicleStatusFragment instance) {
    // The provider is asked for a factory once per fragment passed in.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
