/*
 * Creates DownloadingViewModel instances, which take no dependencies. create() always returns one
 * shared factory, held in a holder class that is loaded on first use, while get() builds a new
 * view model on every call.
 */
package com.quatezo.tracking.ui.component.downloading;

import dagger.internal.Factory;

public final class DownloadingViewModel_Factory implements Factory<DownloadingViewModel> {
  @Override
  public DownloadingViewModel get() {
    return newInstance();
  }

  public static DownloadingViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DownloadingViewModel newInstance() {
    return new DownloadingViewModel();
  }

  private static final class InstanceHolder {
    private static final DownloadingViewModel_Factory INSTANCE = new DownloadingViewModel_Factory();
  }
}
