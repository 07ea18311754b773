/*
 * Makes DetailReportViewModel objects for Dagger, each from a Context obtained from the stored
 * provider when get() runs. newInstance is the direct constructor call, and create wraps the
 * provider.
 */
package com.quatezo.tracking.ui.component.report.detail;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailReportViewModel_Factory implements Factory<DetailReportViewModel> {
  private final Provider<Context> contextProvider;

  public DetailReportViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DetailReportViewModel get() {
    // The Context is fetched per call, not at factory construction.
    return newInstance(contextProvider.get());
  }

  public static DetailReportViewModel_Factory create(Provider<Context> contextProvider) {
    return new DetailReportViewModel_Factory(contextProvider);
  }

  public static DetailReportViewModel newInstance(Context context) {
    return new DetailReportViewModel(context);
  }
}
