/*
 * Sets the localRepository field on an AuthUseCase that already exists. injectMembers fetches a
 * repository from the stored Provider and hands it to the static injectLocalRepository, which
 * AuthUseCase_Factory also calls directly after construction.
 */
package com.quatezo.tracking.usecase.authen;

import com.quatezo.tracking.data.local.LocalRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AuthUseCase_MembersInjector implements MembersInjector<AuthUseCase> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public AuthUseCase_MembersInjector(Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  public static MembersInjector<AuthUseCase> create(
      Provider<LocalRepository> localRepositoryProvider) {
    return new AuthUseCase_MembersInjector(localRepositoryProvider);
  }

  @Override
  public void injectMembers(AuthUseCase instance) {
    injectLocalRepository(instance, localRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay reachable from this package; if it runs
   * twice, the last repository passed wins.
   */
  public static void injectLocalRepository(AuthUseCase instance,
      LocalRepository localRepository) {
    instance.localRepository = localRepository;
  }
}
