/*
 * Builds DownloadedViewModel instances on demand. get() resolves a LocalRepository from its
 * provider and passes it to newInstance, which calls the constructor. create() wraps a provider in
 * a new factory, and newInstance lets callers build the view model from a repository they already
 * have, without a provider.
 */
package com.quatezo.tracking.ui.component.downloading.downloaded;

import com.quatezo.tracking.data.local.LocalRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadedViewModel_Factory implements Factory<DownloadedViewModel> {
  private final Provider<LocalRepository> localRepositoryProvider;

  public DownloadedViewModel_Factory(Provider<LocalRepository> localRepositoryProvider) {
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public DownloadedViewModel get() {
    return newInstance(localRepositoryProvider.get());
  }

  public static DownloadedViewModel_Factory create(
      Provider<LocalRepository> localRepositoryProvider) {
    return new DownloadedViewModel_Factory(localRepositoryProvider);
  }

  public static DownloadedViewModel newInstance(LocalRepository localRepository) {
    return new DownloadedViewModel(localRepository);
  }
}
