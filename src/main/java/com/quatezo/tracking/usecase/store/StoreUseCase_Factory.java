/*
 * Builds StoreUseCase objects: each get asks the stored Provider for a LocalRepository and passes
 * it to newInstance, which calls the StoreUseCase constructor.
 */
package com.quatezo.tracking.usecase.store;

import com.quatezo.tracking.data.local.LocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreUseCase_Factory implements Factory<StoreUseCase> {
  /**
   * The field is named dataRepositoryProvider but holds a Provider of LocalRepository, and that
   * type is what reaches the constructor.
   */
  private final Provider<LocalRepository> dataRepositoryProvider;

  public StoreUseCase_Factory(Provider<LocalRepository> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public StoreUseCase get() {
    return newInstance(dataRepositoryProvider.get());
  }

  public static StoreUseCase_Factory create(Provider<LocalRepository> dataRepositoryProvider) {
    return new StoreUseCase_Factory(dataRepositoryProvider);
  }

  public static StoreUseCase newInstance(LocalRepository dataRepository) {
    return new StoreUseCase(dataRepository);
  }
}
