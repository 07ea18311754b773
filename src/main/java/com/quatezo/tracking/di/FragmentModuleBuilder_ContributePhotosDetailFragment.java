/*
 * Tells Dagger how to inject PhotoDetailFragment. The module declares a subcomponent for it and
 * binds the subcomponent's factory into the map keyed by fragment class, where dagger.android
 * looks it up.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.photos.detail.PhotoDetailFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributePhotosDetailFragment.PhotoDetailFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributePhotosDetailFragment {
  private FragmentModuleBuilder_ContributePhotosDetailFragment() {}

  @Binds
  @IntoMap
  @ClassKey(PhotoDetailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhotoDetailFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PhotoDetailFragmentSubcomponent extends AndroidInjector<PhotoDetailFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PhotoDetailFragment> {}
  }
}
