/*
 * Tells Dagger how to inject MapVehicleFragment. The module declares a subcomponent for it and
 * binds its factory into the map keyed by fragment class, which dagger.android searches.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.map.MapVehicleFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeMapVehicleFragment.MapVehicleFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeMapVehicleFragment {
  private FragmentModuleBuilder_ContributeMapVehicleFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MapVehicleFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapVehicleFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MapVehicleFragmentSubcomponent extends AndroidInjector<MapVehicleFragment> {
    /**
     * Factory.create takes the fragment instance and builds the subcomponent that injects it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MapVehicleFragment> {}
  }
}
