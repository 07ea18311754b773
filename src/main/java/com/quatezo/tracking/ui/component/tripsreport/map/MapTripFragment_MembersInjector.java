/*
 * Fills the injectable members of a MapTripFragment that already exists. The constructor or create
 * stores a Provider, and each injectMembers call asks it for a ViewModelFactory and hands that to
 * the BaseSupportFragment injector, so the fragment receives its factory through the base class.
 */
package com.quatezo.tracking.ui.component.tripsreport.map;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MapTripFragment_MembersInjector implements MembersInjector<MapTripFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public MapTripFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MapTripFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new MapTripFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MapTripFragment instance) {
    // A fresh get() is made on every call, so whether fragments share one factory depends on how
    // the Provider is bound.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(
        instance, viewModelFactoryProvider.get());
  }
}
