/*
 * Registers a factory, keyed by the SearchVehicleFragment class, for a subcomponent that injects
 * that fragment. When the fragment asks to be injected, the Android injection lookup finds this
 * factory by the fragment's class. It then builds the subcomponent and fills the fragment's
 * injected fields.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.home.search.SearchVehicleFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeSerachVehicleFragment.SearchVehicleFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeSerachVehicleFragment {
  private FragmentModuleBuilder_ContributeSerachVehicleFragment() {}

  /**
   * Binds the subcomponent's Factory into the class-keyed map under SearchVehicleFragment.
   */
  @Binds
  @IntoMap
  @ClassKey(SearchVehicleFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SearchVehicleFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SearchVehicleFragmentSubcomponent extends AndroidInjector<SearchVehicleFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SearchVehicleFragment> {}
  }
}
