/*
 * Builds VMSUseCase objects: each get asks the stored Provider for a DataSource and passes it to
 * newInstance, which calls the VMSUseCase constructor.
 */
package com.quatezo.tracking.usecase.vms;

import com.quatezo.tracking.data.DataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VMSUseCase_Factory implements Factory<VMSUseCase> {
  private final Provider<DataSource> dataRepositoryProvider;

  public VMSUseCase_Factory(Provider<DataSource> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public VMSUseCase get() {
    return newInstance(dataRepositoryProvider.get());
  }

  public static VMSUseCase_Factory create(Provider<DataSource> dataRepositoryProvider) {
    return new VMSUseCase_Factory(dataRepositoryProvider);
  }

  /**
   * newInstance is static and holds no state, so it can build a use case from a DataSource without
   * a factory object.
   */
  public static VMSUseCase newInstance(DataSource dataRepository) {
    return new VMSUseCase(dataRepository);
  }
}
