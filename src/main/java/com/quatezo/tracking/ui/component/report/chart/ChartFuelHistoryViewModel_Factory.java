/*
 * Creates ChartFuelHistoryViewModel objects that need no dependencies, so the factory holds no
 * state and create hands out one shared instance.
 */
package com.quatezo.tracking.ui.component.report.chart;

import dagger.internal.Factory;

public final class ChartFuelHistoryViewModel_Factory implements Factory<ChartFuelHistoryViewModel> {
  @Override
  public ChartFuelHistoryViewModel get() {
    return newInstance();
  }

  public static ChartFuelHistoryViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChartFuelHistoryViewModel newInstance() {
    return new ChartFuelHistoryViewModel();
  }

  /**
   * The nested holder defers building that instance until create first touches it; the JVM
   * initializes the holder class once.
   */
  private static final class InstanceHolder {
    private static final ChartFuelHistoryViewModel_Factory INSTANCE = new ChartFuelHistoryViewModel_Factory();
  }
}
