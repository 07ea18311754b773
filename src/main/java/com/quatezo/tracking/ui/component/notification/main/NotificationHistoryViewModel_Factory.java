/*
 * Supplies NotificationHistoryViewModel instances from a single AuthUseCase provider. get()
 * resolves the provider and passes the use case to newInstance, which calls the constructor.
 * create wraps a given provider in a new factory.
 */
package com.quatezo.tracking.ui.component.notification.main;

import com.quatezo.tracking.usecase.authen.AuthUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHistoryViewModel_Factory implements Factory<NotificationHistoryViewModel> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  public NotificationHistoryViewModel_Factory(Provider<AuthUseCase> authUseCaseProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
  }

  @Override
  public NotificationHistoryViewModel get() {
    // A separate view model is constructed on every call; the factory itself keeps only the
    // provider.
    return newInstance(authUseCaseProvider.get());
  }

  public static NotificationHistoryViewModel_Factory create(
      Provider<AuthUseCase> authUseCaseProvider) {
    return new NotificationHistoryViewModel_Factory(authUseCaseProvider);
  }

  public static NotificationHistoryViewModel newInstance(AuthUseCase authUseCase) {
    return new NotificationHistoryViewModel(authUseCase);
  }
}
