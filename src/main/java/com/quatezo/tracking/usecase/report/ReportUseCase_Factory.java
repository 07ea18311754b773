/*
 * Builds ReportUseCase objects: get asks the stored Provider for a DataSource on every call and
 * passes it to newInstance, which calls the ReportUseCase constructor, so each get returns a new
 * use case.
 */
package com.quatezo.tracking.usecase.report;

import com.quatezo.tracking.data.DataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportUseCase_Factory implements Factory<ReportUseCase> {
  private final Provider<DataSource> dataRepositoryProvider;

  public ReportUseCase_Factory(Provider<DataSource> dataRepositoryProvider) {
    this.dataRepositoryProvider = dataRepositoryProvider;
  }

  @Override
  public ReportUseCase get() {
    return newInstance(dataRepositoryProvider.get());
  }

  /**
   * create is equivalent to calling the public constructor.
   */
  public static ReportUseCase_Factory create(Provider<DataSource> dataRepositoryProvider) {
    return new ReportUseCase_Factory(dataRepositoryProvider);
  }

  public static ReportUseCase newInstance(DataSource dataRepository) {
    return new ReportUseCase(dataRepository);
  }
}
