/*
 * Tells Dagger how to inject PlayerVLCVideoFragment. The module declares a subcomponent for it and
 * binds the subcomponent's factory into the map keyed by fragment class, where dagger.android
 * looks it up.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.media.stream.vlcDemo.PlayerVLCVideoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributePlayerVLCVideoFragment.PlayerVLCVideoFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributePlayerVLCVideoFragment {
  private FragmentModuleBuilder_ContributePlayerVLCVideoFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PlayerVLCVideoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PlayerVLCVideoFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PlayerVLCVideoFragmentSubcomponent extends AndroidInjector<PlayerVLCVideoFragment> {
    /**
     * Factory.create takes the fragment instance and builds the subcomponent that injects it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PlayerVLCVideoFragment> {}
  }
}
