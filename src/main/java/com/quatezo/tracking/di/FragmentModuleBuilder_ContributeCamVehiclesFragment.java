/*
 * Declares a module that installs a CamVehicleStatusFragment subcomponent and binds its factory
 * into the class-keyed injector map, so a CamVehicleStatusFragment can be injected by class
 * lookup.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.media.cams.CamVehicleStatusFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeCamVehiclesFragment.CamVehicleStatusFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeCamVehiclesFragment {
  private FragmentModuleBuilder_ContributeCamVehiclesFragment() {}

  /**
   * The key is CamVehicleStatusFragment.class, the fragment type itself, which is the class the
   * injector looks up when that fragment requests injection.
   */
  @Binds
  @IntoMap
  @ClassKey(CamVehicleStatusFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      CamVehicleStatusFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface CamVehicleStatusFragmentSubcomponent extends AndroidInjector<CamVehicleStatusFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<CamVehicleStatusFragment> {}
  }
}
