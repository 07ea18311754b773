/*
 * Declares a module that installs a CamLiveFragment subcomponent and registers its factory under
 * CamLiveFragment.class in the map of fragment injector factories.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.media.stream.CamLiveFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeCamLiveFragment.CamLiveFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeCamLiveFragment {
  private FragmentModuleBuilder_ContributeCamLiveFragment() {}

  /**
   * Binding the subcomponent Factory as AndroidInjector.Factory<?> lets one map hold factories for
   * many fragment types, each reached through its class key.
   */
  @Binds
  @IntoMap
  @ClassKey(CamLiveFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CamLiveFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CamLiveFragmentSubcomponent extends AndroidInjector<CamLiveFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CamLiveFragment> {}
  }
}
