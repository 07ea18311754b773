/*
 * Tells Dagger how to inject ImageDetailFragment. The module declares a subcomponent for it and
 * binds the subcomponent's factory into the map keyed by fragment class, where dagger.android
 * finds it.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.photos.detail.full.ImageDetailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeImageDetailFragment.ImageDetailFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeImageDetailFragment {
  private FragmentModuleBuilder_ContributeImageDetailFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ImageDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ImageDetailFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ImageDetailFragmentSubcomponent extends AndroidInjector<ImageDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ImageDetailFragment> {}
  }
}
