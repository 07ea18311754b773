/*
 * Supplies MenuTripAndReportViewModel objects, which take no constructor arguments, so the factory
 * holds no state and one shared instance serves every caller.
 */
package com.quatezo.tracking.ui.component.tripsreport.home;

import dagger.internal.Factory;

public final class MenuTripAndReportViewModel_Factory implements Factory<MenuTripAndReportViewModel> {
  @Override
  public MenuTripAndReportViewModel get() {
    return newInstance();
  }

  public static MenuTripAndReportViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MenuTripAndReportViewModel newInstance() {
    return new MenuTripAndReportViewModel();
  }

  /**
   * The holder class delays building the shared factory until create first reads INSTANCE, and JVM
   * class initialization makes that construction happen once.
   */
  private static final class InstanceHolder {
    private static final MenuTripAndReportViewModel_Factory INSTANCE = new MenuTripAndReportViewModel_Factory();
  }
}
