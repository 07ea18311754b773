/*
 * Sets the only injectable field CamMapFragment receives here, the ViewModelFactory. It reads the
 * stored provider and hands the value to the base support-fragment injector that owns the field.
 * No view-model field is assigned, so the fragment holds only the factory after injectMembers
 * returns.
 */
package com.quatezo.tracking.ui.component.media.cam.track;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CamMapFragment_MembersInjector implements MembersInjector<CamMapFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public CamMapFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CamMapFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new CamMapFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CamMapFragment instance) {
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
