/*
 * Builds LoginViewModel instances from an AuthUseCase and an AppUseCase. On every call, get()
 * pulls one value from each stored provider and hands them to newInstance, which calls the
 * constructor in that argument order. create wraps two providers into a factory without resolving
 * either of them.
 */
package com.quatezo.tracking.ui.component.login;

import com.quatezo.tracking.usecase.app.AppUseCase;
import com.quatezo.tracking.usecase.authen.AuthUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  private final Provider<AppUseCase> appUseCaseProvider;

  public LoginViewModel_Factory(Provider<AuthUseCase> authUseCaseProvider,
      Provider<AppUseCase> appUseCaseProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
    this.appUseCaseProvider = appUseCaseProvider;
  }

  @Override
  public LoginViewModel get() {
    // Providers are read when get() runs, not when the factory is built, so each call may receive
    // new or shared dependencies depending on how they are bound.
    return newInstance(authUseCaseProvider.get(), appUseCaseProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<AuthUseCase> authUseCaseProvider,
      Provider<AppUseCase> appUseCaseProvider) {
    return new LoginViewModel_Factory(authUseCaseProvider, appUseCaseProvider);
  }

  public static LoginViewModel newInstance(AuthUseCase authUseCase, AppUseCase appUseCase) {
    return new LoginViewModel(authUseCase, appUseCase);
  }
}
