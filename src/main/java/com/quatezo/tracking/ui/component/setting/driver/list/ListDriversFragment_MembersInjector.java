/*
 * Supplies a ListDriversFragment with its ViewModelFactory through Dagger's MembersInjector
 * contract. The provider is stored at construction and only queried when injectMembers runs, so
 * each injection fetches a value at that moment.
 */
package com.quatezo.tracking.ui.component.setting.driver.list;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ListDriversFragment_MembersInjector implements MembersInjector<ListDriversFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public ListDriversFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ListDriversFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ListDriversFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ListDriversFragment instance) {
    // The fragment and the resolved factory are handed to the base-fragment injector's static
    // helper rather than assigned here.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
