/*
 * Tells Dagger how to inject NotificationSettingFragment. The module declares a subcomponent for
 * it and binds the subcomponent's factory into the map keyed by fragment class, where
 * dagger.android looks it up.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.setting.notification.NotificationSettingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeNotificationSettingFragment.NotificationSettingFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeNotificationSettingFragment {
  private FragmentModuleBuilder_ContributeNotificationSettingFragment() {}

  /**
   * Dagger only reads this binding; the private constructor keeps the class from being
   * instantiated.
   */
  @Binds
  @IntoMap
  @ClassKey(NotificationSettingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      NotificationSettingFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface NotificationSettingFragmentSubcomponent extends AndroidInjector<NotificationSettingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<NotificationSettingFragment> {}
  }
}
