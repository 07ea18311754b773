/*
 * Builds AppUseCase objects backed by a LocalRepository: each get asks the stored Provider for a
 * repository and passes it to newInstance, which calls the AppUseCase constructor.
 */
package com.quatezo.tracking.usecase.app;

import com.quatezo.tracking.data.local.LocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppUseCase_Factory implements Factory<AppUseCase> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public AppUseCase_Factory(Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public AppUseCase get() {
    return newInstance(localRepositoryProvider.get());
  }

  /**
   * create does the same as the public constructor, and the Provider is not read until the first
   * get.
   */
  public static AppUseCase_Factory create(Provider<LocalRepository> localRepositoryProvider) {
    return new AppUseCase_Factory(localRepositoryProvider);
  }

  public static AppUseCase newInstance(LocalRepository localRepository) {
    return new AppUseCase(localRepository);
  }
}
