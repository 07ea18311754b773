/*
 * Builds PlayerVLCVideoViewModel, which takes no dependencies. The factory therefore holds no
 * state, and create hands out one shared instance kept in a nested holder class.
 */
package com.quatezo.tracking.ui.component.media.stream.vlcDemo;

import dagger.internal.Factory;

public final class PlayerVLCVideoViewModel_Factory implements Factory<PlayerVLCVideoViewModel> {
  @Override
  public PlayerVLCVideoViewModel get() {
    return newInstance();
  }

  public static PlayerVLCVideoViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlayerVLCVideoViewModel newInstance() {
    return new PlayerVLCVideoViewModel();
  }

  private static final class InstanceHolder {
    /**
     * Under Java class initialization rules, this is built when InstanceHolder is first used,
     * which is the first create call.
     */
    private static final PlayerVLCVideoViewModel_Factory INSTANCE = new PlayerVLCVideoViewModel_Factory();
  }
}
