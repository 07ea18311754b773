/*
 * Builds SettingViewModel instances from two providers, one for an AuthUseCase and one for an
 * AppUseCase. The constructor and create only store the providers. get pulls a value from each on
 * every call and hands both to newInstance, the single place the SettingViewModel constructor is
 * called.
 */
package com.quatezo.tracking.ui.component.setting.main;

import com.quatezo.tracking.usecase.app.AppUseCase;
import com.quatezo.tracking.usecase.authen.AuthUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingViewModel_Factory implements Factory<SettingViewModel> {
  private final Provider<AuthUseCase> useCaseProvider;

  private final Provider<AppUseCase> appUseCaseProvider;

  public SettingViewModel_Factory(
      Provider<AuthUseCase> useCaseProvider, Provider<AppUseCase> appUseCaseProvider) {
    this.useCaseProvider = useCaseProvider;
    this.appUseCaseProvider = appUseCaseProvider;
  }

  @Override
  public SettingViewModel get() {
    // Providers are read in constructor-argument order, auth use case first and app use case
    // second, so each get returns a new view model.
    return newInstance(useCaseProvider.get(), appUseCaseProvider.get());
  }

  public static SettingViewModel_Factory create(
      Provider<AuthUseCase> useCaseProvider, Provider<AppUseCase> appUseCaseProvider) {
    return new SettingViewModel_Factory(useCaseProvider, appUseCaseProvider);
  }

  public static SettingViewModel newInstance(AuthUseCase useCase, AppUseCase appUseCase) {
    return new SettingViewModel(useCase, appUseCase);
  }
}
