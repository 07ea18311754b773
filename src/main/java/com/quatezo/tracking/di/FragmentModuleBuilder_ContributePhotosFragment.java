/*
 * Tells Dagger how to inject PhotosFragment. The module declares a subcomponent for it and binds
 * the subcomponent's factory into the map keyed by fragment class, where dagger.android finds it.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.photos.main.PhotosFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributePhotosFragment.PhotosFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributePhotosFragment {
  private FragmentModuleBuilder_ContributePhotosFragment() {}

  /**
   * Dagger only reads this declaration; the abstract method is never called.
   */
  @Binds
  @IntoMap
  @ClassKey(PhotosFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhotosFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface PhotosFragmentSubcomponent extends AndroidInjector<PhotosFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PhotosFragment> {}
  }
}
