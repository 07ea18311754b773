/*
 * Builds ListDriversViewModel instances for Dagger, passing each one a DriverUseCase taken from a
 * provider. get() resolves the provider on every call and defers to newInstance, so a caller
 * already holding a DriverUseCase can use newInstance directly.
 */
package com.quatezo.tracking.ui.component.setting.driver.list;

import com.quatezo.tracking.usecase.driver.DriverUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListDriversViewModel_Factory implements Factory<ListDriversViewModel> {
  private final Provider<DriverUseCase> driverUseCaseProvider;

  public ListDriversViewModel_Factory(Provider<DriverUseCase> driverUseCaseProvider) {
    this.driverUseCaseProvider = driverUseCaseProvider;
  }

  @Override
  public ListDriversViewModel get() {
    // Nothing is cached here, so every get() constructs a new view model.
    return newInstance(driverUseCaseProvider.get());
  }

  public static ListDriversViewModel_Factory create(
      Provider<DriverUseCase> driverUseCaseProvider) {
    return new ListDriversViewModel_Factory(driverUseCaseProvider);
  }

  public static ListDriversViewModel newInstance(DriverUseCase driverUseCase) {
    return new ListDriversViewModel(driverUseCase);
  }
}
