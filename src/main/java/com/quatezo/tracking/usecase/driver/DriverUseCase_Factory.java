/*
 * Builds DriverUseCase objects: each get asks the stored Provider for a DataRepository and passes
 * it to newInstance, which calls the DriverUseCase constructor.
 */
package com.quatezo.tracking.usecase.driver;

import com.quatezo.tracking.data.DataRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DriverUseCase_Factory implements Factory<DriverUseCase> {
  private final Provider<DataRepository> dataRepositoryProvider;

  public DriverUseCase_Factory(Provider<DataRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public DriverUseCase get() {
    return newInstance(dataRepositoryProvider.get());
  }

  public static DriverUseCase_Factory create(Provider<DataRepository> dataRepositoryProvider) {
    return new DriverUseCase_Factory(dataRepositoryProvider);
  }

  /**
   * The parameter type is DataRepository rather than the DataSource the other data-backed use case
   * factories take, so the binding must supply exactly that type.
   */
  public static DriverUseCase newInstance(DataRepository dataRepository) {
    return new DriverUseCase(dataRepository);
  }
}
