/*
 * Injects a NotificationSettingFragment: injectMembers takes a ViewModelFactory from the stored
 * provider and delegates the assignment to the base-fragment injector, so this fragment gets its
 * factory by the same call the other fragment injectors use.
 */
package com.quatezo.tracking.ui.component.setting.notification;

import com.quatezo.tracking.ui.ViewModelFactory;
import com.quatezo.tracking.ui.base.main.BaseSupportFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationSettingFragment_MembersInjector implements MembersInjector<NotificationSettingFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  public NotificationSettingFragment_MembersInjector(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NotificationSettingFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new NotificationSettingFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NotificationSettingFragment instance) {
    // A provider.get call happens on every injection, so each fragment may receive a different
    // factory unless the provider is scoped.
    BaseSupportFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }
}
