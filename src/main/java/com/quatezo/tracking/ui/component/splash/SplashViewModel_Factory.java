/*
 * Produces SplashViewModel objects that depend only on an AuthUseCase: each get call reads the
 * provider and passes the result to newInstance, which creates a new view model, while create just
 * wraps the provider in a new factory without resolving it.
 */
package com.quatezo.tracking.ui.component.splash;

import com.quatezo.tracking.usecase.authen.AuthUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SplashViewModel_Factory implements Factory<SplashViewModel> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  public SplashViewModel_Factory(Provider<AuthUseCase> authUseCaseProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
  }

  @Override
  public SplashViewModel get() {
    return newInstance(authUseCaseProvider.get());
  }

  public static SplashViewModel_Factory create(Provider<AuthUseCase> authUseCaseProvider) {
    return new SplashViewModel_Factory(authUseCaseProvider);
  }

  public static SplashViewModel newInstance(AuthUseCase authUseCase) {
    return new SplashViewModel(authUseCase);
  }
}
