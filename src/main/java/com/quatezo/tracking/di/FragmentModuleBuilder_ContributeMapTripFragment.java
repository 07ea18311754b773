/*
 * Tells Dagger how to inject MapTripFragment. The module declares a subcomponent for it and binds
 * that subcomponent's factory into the map keyed by fragment class, where dagger.android finds it.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.tripsreport.map.MapTripFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeMapTripFragment.MapTripFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeMapTripFragment {
  private FragmentModuleBuilder_ContributeMapTripFragment() {}

  @Binds
  @IntoMap
  @ClassKey(MapTripFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MapTripFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MapTripFragmentSubcomponent extends AndroidInjector<MapTripFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MapTripFragment> {}
  }
}
