/*
 * Tells Dagger how to inject NotificationHistoryFragment. The module declares a subcomponent for
 * it and binds the subcomponent's factory into the map keyed by fragment class, where
 * dagger.android looks it up.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeNotificationHistoryFragment.NotificationHistoryFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeNotificationHistoryFragment {
  private FragmentModuleBuilder_ContributeNotificationHistoryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(NotificationHistoryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NotificationHistoryFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface NotificationHistoryFragmentSubcomponent extends AndroidInjector<NotificationHistoryFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NotificationHistoryFragment> {}
  }
}
