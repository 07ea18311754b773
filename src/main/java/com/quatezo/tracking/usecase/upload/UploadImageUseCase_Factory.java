/*
 * Builds UploadImageUseCase objects from a DataSource: get fetches one from the stored Provider
 * per call and hands it to newInstance, which runs the constructor and returns a fresh instance.
 */
package com.quatezo.tracking.usecase.upload;

import com.quatezo.tracking.data.DataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UploadImageUseCase_Factory implements Factory<UploadImageUseCase> {
  private final Provider<DataSource> dataRepositoryProvider;

  public UploadImageUseCase_Factory(Provider<DataSource> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public UploadImageUseCase get() {
    return newInstance(dataRepositoryProvider.get());
  }

  public static UploadImageUseCase_Factory create(Provider<DataSource> dataRepositoryProvider) {
    return new UploadImageUseCase_Factory(dataRepositoryProvider);
  }

  /**
   * newInstance needs no Provider, so it can be called with a DataSource already in hand.
   */
  public static UploadImageUseCase newInstance(DataSource dataRepository) {
    return new UploadImageUseCase(dataRepository);
  }
}
