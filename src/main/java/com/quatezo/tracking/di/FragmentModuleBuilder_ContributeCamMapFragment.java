/*
 * Declares a module that adds a CamMapFragment subcomponent and files its injector factory under
 * CamMapFragment.class, so Dagger Android can inject that fragment by looking up its class.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.media.cam.track.CamMapFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeCamMapFragment.CamMapFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeCamMapFragment {
  private FragmentModuleBuilder_ContributeCamMapFragment() {}

  /**
   * The key must be unique across the graph; a second binding keyed by CamMapFragment.class is a
   * duplicate-key error.
   */
  @Binds
  @IntoMap
  @ClassKey(CamMapFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CamMapFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CamMapFragmentSubcomponent extends AndroidInjector<CamMapFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CamMapFragment> {}
  }
}
