/*
 * Tells Dagger how to inject MediaFragment. The module declares a subcomponent for it and binds
 * that subcomponent's factory into the map keyed by fragment class, where dagger.android looks it
 * up.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.media.MediaFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeMediaFragment.MediaFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeMediaFragment {
  private FragmentModuleBuilder_ContributeMediaFragment() {}

  /**
   * Dagger only reads this declaration; it is never called.
   */
  @Binds
  @IntoMap
  @ClassKey(MediaFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MediaFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MediaFragmentSubcomponent extends AndroidInjector<MediaFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MediaFragment> {}
  }
}
