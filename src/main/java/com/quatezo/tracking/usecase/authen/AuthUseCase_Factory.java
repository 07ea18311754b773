/*
 * Builds AuthUseCase objects in two steps: the constructor receives a DataSource, then a
 * LocalRepository is set on the new object through AuthUseCase_MembersInjector. Each get reads
 * both Providers once, the data source first.
 */
package com.quatezo.tracking.usecase.authen;

import com.quatezo.tracking.data.DataSource;
import com.quatezo.tracking.data.local.LocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthUseCase_Factory implements Factory<AuthUseCase> {
  private final Provider<DataSource> dataRepositoryProvider;

  private final Provider<LocalRepository> localRepositoryProvider;

  public AuthUseCase_Factory(Provider<DataSource> dataRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public AuthUseCase get() {
    // newInstance passes only the DataSource and the localRepository field is assigned in the next
    // step, so code that calls newInstance directly must inject that field itself before using the
    // object.
    AuthUseCase instance = newInstance(dataRepositoryProvider.get());
    AuthUseCase_MembersInjector.injectLocalRepository(instance, localRepositoryProvider.get());
    return instance;
  }

  public static AuthUseCase_Factory create(Provider<DataSource> dataRepositoryProvider,
      Provider<LocalRepository> localRepositoryProvider) {
    return new AuthUseCase_Factory(dataRepositoryProvider, localRepositoryProvider);
  }

  public static AuthUseCase newInstance(DataSource dataRepository) {
    return new AuthUseCase(dataRepository);
  }
}
