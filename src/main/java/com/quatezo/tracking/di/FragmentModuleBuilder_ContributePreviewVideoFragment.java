/*
 * Tells Dagger how to inject PreviewVideoFragment. The module declares a subcomponent for it and
 * binds the subcomponent's factory into the map keyed by fragment class, where dagger.android
 * looks it up.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.media.preview.PreviewVideoFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributePreviewVideoFragment.PreviewVideoFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributePreviewVideoFragment {
  private FragmentModuleBuilder_ContributePreviewVideoFragment() {}

  /**
   * The ClassKey must be the fragment class, or the lookup misses.
   */
  @Binds
  @IntoMap
  @ClassKey(PreviewVideoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PreviewVideoFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PreviewVideoFragmentSubcomponent extends AndroidInjector<PreviewVideoFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PreviewVideoFragment> {}
  }
}
