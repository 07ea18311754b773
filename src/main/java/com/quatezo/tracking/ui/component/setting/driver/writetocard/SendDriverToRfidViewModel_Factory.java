/*
 * Constructs SendDriverToRfidViewModel objects for Dagger around a DriverUseCase. get() asks the
 * provider for the use case on each call and forwards it to newInstance. That static method
 * invokes the constructor and can also be used when a use case is already available.
 */
package com.quatezo.tracking.ui.component.setting.driver.writetocard;

import com.quatezo.tracking.usecase.driver.DriverUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SendDriverToRfidViewModel_Factory implements Factory<SendDriverToRfidViewModel> {
  private final Provider<DriverUseCase> driverUseCaseProvider;

  public SendDriverToRfidViewModel_Factory(Provider<DriverUseCase> driverUseCaseProvider) {
    this.driverUseCaseProvider = driverUseCaseProvider;
  }

  @Override
  public SendDriverToRfidViewModel get() {
    // A distinct view model results from each get().
    return newInstance(driverUseCaseProvider.get());
  }

  public static SendDriverToRfidViewModel_Factory create(
      Provider<DriverUseCase> driverUseCaseProvider) {
    return new SendDriverToRfidViewModel_Factory(driverUseCaseProvider);
  }

  public static SendDriverToRfidViewModel newInstance(DriverUseCase driverUseCase) {
    return new SendDriverToRfidViewModel(driverUseCase);
  }
}
