/*
 * Tells Dagger how to inject MapSimpleVehicleFragment. The module declares a subcomponent for it
 * and binds the subcomponent's factory into the map keyed by fragment class, where dagger.android
 * looks it up.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.media.cam.track.map.MapSimpleVehicleFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeMapSimpleVehicleFragment.MapSimpleVehicleFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeMapSimpleVehicleFragment {
  private FragmentModuleBuilder_ContributeMapSimpleVehicleFragment() {}

  /**
   * The private constructor and abstract method leave nothing here to call; Dagger only reads
   * them.
   */
  @Binds
  @IntoMap
  @ClassKey(MapSimpleVehicleFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapSimpleVehicleFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MapSimpleVehicleFragmentSubcomponent extends AndroidInjector<MapSimpleVehicleFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MapSimpleVehicleFragment> {}
  }
}
