/*
 * Fills the view-model factory field that a NotificationHistoryFragment inherits from its base
 * fragment. It delegates to the base fragment's injector with a value taken from the provider
 * stored at construction. No other field of the fragment is set.
 */
package com.quatezo.tracking.ui.component.notification.main;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationHistoryFragment_MembersInjector implements MembersInjector<NotificationHistoryFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public NotificationHistoryFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NotificationHistoryFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new NotificationHistoryFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NotificationHistoryFragment instance) {
    // Each injection queries the provider again, so the fragment receives whatever that provider
    // returns at that moment.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
