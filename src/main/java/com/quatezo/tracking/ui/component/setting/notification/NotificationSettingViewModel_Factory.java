/*
 * Supplies NotificationSettingViewModel objects built around a UserUseCase: get reads the provider
 * once per call and passes the result to newInstance, a static constructor wrapper that can also
 * be called directly by code that already holds a UserUseCase.
 */
package com.quatezo.tracking.ui.component.setting.notification;

import com.quatezo.tracking.usecase.user.UserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationSettingViewModel_Factory implements Factory<NotificationSettingViewModel> {
  private final Provider<UserUseCase> useCaseProvider;

  public NotificationSettingViewModel_Factory(Provider<UserUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public NotificationSettingViewModel get() {
    // A new view model is built on every get call.
    return newInstance(useCaseProvider.get());
  }

  public static NotificationSettingViewModel_Factory create(Provider<UserUseCase> useCaseProvider) {
    return new NotificationSettingViewModel_Factory(useCaseProvider);
  }

  public static NotificationSettingViewModel newInstance(UserUseCase useCase) {
    return new NotificationSettingViewModel(useCase);
  }
}
