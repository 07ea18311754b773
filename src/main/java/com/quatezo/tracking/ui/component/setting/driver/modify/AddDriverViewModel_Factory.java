/*
 * Creates AddDriverViewModel objects for Dagger from a provided DriverUseCase. The get() path
 * pulls the use case from its provider each time. The static newInstance does the construction and
 * can be called with a use case already in hand.
 */
package com.quatezo.tracking.ui.component.setting.driver.modify;

import com.quatezo.tracking.usecase.driver.DriverUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddDriverViewModel_Factory implements Factory<AddDriverViewModel> {
  private final Provider<DriverUseCase> driverUseCaseProvider;

  public AddDriverViewModel_Factory(Provider<DriverUseCase> driverUseCaseProvider) {
    this.driverUseCaseProvider = driverUseCaseProvider;
  }

  @Override
  public AddDriverViewModel get() {
    // Each call yields a fresh view model.
    return newInstance(driverUseCaseProvider.get());
  }

  public static AddDriverViewModel_Factory create(Provider<DriverUseCase> driverUseCaseProvider) {
    return new AddDriverViewModel_Factory(driverUseCaseProvider);
  }

  public static AddDriverViewModel newInstance(DriverUseCase driverUseCase) {
    return new AddDriverViewModel(driverUseCase);
  }
}
