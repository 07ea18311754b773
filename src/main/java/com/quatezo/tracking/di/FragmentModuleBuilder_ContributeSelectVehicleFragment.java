/*
 * Registers a factory, keyed by the SelectVehicleFragment class, for a subcomponent that injects
 * that fragment. When the fragment asks to be injected, the Android injection lookup finds this
 * factory by the fragment's class. It then builds the subcomponent and fills the fragment's
 * injected fields.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.setting.driver.select.SelectVehicleFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeSelectVehicleFragment.SelectVehicleFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeSelectVehicleFragment {
  /**
   * The module is never instantiated; only its abstract binding declaration is read.
   */
  private FragmentModuleBuilder_ContributeSelectVehicleFragment() {}

  /**
   * Binds the subcomponent's Factory into the class-keyed map, widened to the wildcard factory
   * type the map holds.
   */
  @Binds
  @IntoMap
  @ClassKey(SelectVehicleFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SelectVehicleFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SelectVehicleFragmentSubcomponent extends AndroidInjector<SelectVehicleFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SelectVehicleFragment> {}
  }
}
