/*
 * Creates SwitchAccountViewModel objects that wrap an AuthUseCase: get draws one use case from the
 * provider per call and forwards it to newInstance, so each get yields a new view model, while
 * whether the use case is shared depends on how the provider is bound.
 */
package com.quatezo.tracking.ui.component.setting.switch2;

import com.quatezo.tracking.usecase.authen.AuthUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SwitchAccountViewModel_Factory implements Factory<SwitchAccountViewModel> {
  private final Provider<AuthUseCase> authUseCaseProvider;

  public SwitchAccountViewModel_Factory(Provider<AuthUseCase> authUseCaseProvider) {
    this.authUseCaseProvider = authUseCaseProvider;
  }

  @Override
  public SwitchAccountViewModel get() {
    return newInstance(authUseCaseProvider.get());
  }

  public static SwitchAccountViewModel_Factory create(Provider<AuthUseCase> authUseCaseProvider) {
    return new SwitchAccountViewModel_Factory(authUseCaseProvider);
  }

  public static SwitchAccountViewModel newInstance(AuthUseCase authUseCase) {
    return new SwitchAccountViewModel(authUseCase);
  }
}
