/*
 * Builds VCSVideoUseCase objects: each get asks the stored Provider for a DataSource and passes it
 * to newInstance, which calls the VCSVideoUseCase constructor.
 */
package com.quatezo.tracking.usecase.vcs;

import com.quatezo.tracking.data.DataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VCSVideoUseCase_Factory implements Factory<VCSVideoUseCase> {
  private final Provider<DataSource> dataRepositoryProvider;

  public VCSVideoUseCase_Factory(Provider<DataSource> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public VCSVideoUseCase get() {
    // Nothing is cached here, so every get yields a new use case even when the Provider returns
    // the same DataSource.
    return newInstance(dataRepositoryProvider.get());
  }

  public static VCSVideoUseCase_Factory create(Provider<DataSource> dataRepositoryProvider) {
    return new VCSVideoUseCase_Factory(dataRepositoryProvider);
  }

  public static VCSVideoUseCase newInstance(DataSource dataRepository) {
    return new VCSVideoUseCase(dataRepository);
  }
}
