/*
 * Builds VehicleUseCase objects: each get asks the stored Provider for a DataSource and passes it
 * to newInstance, which calls the VehicleUseCase constructor.
 */
package com.quatezo.tracking.usecase.vehicle;

import com.quatezo.tracking.data.DataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VehicleUseCase_Factory implements Factory<VehicleUseCase> {
  private final Provider<DataSource> dataRepositoryProvider;

  public VehicleUseCase_Factory(Provider<DataSource> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public VehicleUseCase get() {
    return newInstance(dataRepositoryProvider.get());
  }

  /**
   * create wraps the Provider without reading it, so the DataSource is first requested on the
   * first get.
   */
  public static VehicleUseCase_Factory create(Provider<DataSource> dataRepositoryProvider) {
    return new VehicleUseCase_Factory(dataRepositoryProvider);
  }

  public static VehicleUseCase newInstance(DataSource dataRepository) {
    return new VehicleUseCase(dataRepository);
  }
}
