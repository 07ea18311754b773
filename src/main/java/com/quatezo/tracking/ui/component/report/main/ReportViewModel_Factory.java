/*
 * Builds ReportViewModel objects for Dagger. get() takes a ReportUseCase from the stored provider
 * and passes it to newInstance, which invokes the constructor.
 */
package com.quatezo.tracking.ui.component.report.main;

import com.quatezo.tracking.usecase.report.ReportUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportViewModel_Factory implements Factory<ReportViewModel> {
  private final Provider<ReportUseCase> reportUseCaseProvider;

  public ReportViewModel_Factory(Provider<ReportUseCase> reportUseCaseProvider) {
    this.reportUseCaseProvider = reportUseCaseProvider;
  }

  @Override
  public ReportViewModel get() {
    return newInstance(reportUseCaseProvider.get());
  }

  public static ReportViewModel_Factory create(Provider<ReportUseCase> reportUseCaseProvider) {
    return new ReportViewModel_Factory(reportUseCaseProvider);
  }

  /**
   * Static, so a caller already holding a ReportUseCase can build a view model without any
   * provider.
   */
  public static ReportViewModel newInstance(ReportUseCase reportUseCase) {
    return new ReportViewModel(reportUseCase);
  }
}
