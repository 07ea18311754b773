/*
 * Builds UserUseCase objects: each get asks the stored Provider for a DataSource and passes it to
 * newInstance, which calls the UserUseCase constructor.
 */
package com.quatezo.tracking.usecase.user;

import com.quatezo.tracking.data.DataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserUseCase_Factory implements Factory<UserUseCase> {
  private final Provider<DataSource> dataRepositoryProvider;

  public UserUseCase_Factory(Provider<DataSource> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public UserUseCase get() {
    // The Provider is queried on every call, so whether use cases share one DataSource depends on
    // how that Provider is bound.
    return newInstance(dataRepositoryProvider.get());
  }

  public static UserUseCase_Factory create(Provider<DataSource> dataRepositoryProvider) {
    return new UserUseCase_Factory(dataRepositoryProvider);
  }

  public static UserUseCase newInstance(DataSource dataRepository) {
    return new UserUseCase(dataRepository);
  }
}
