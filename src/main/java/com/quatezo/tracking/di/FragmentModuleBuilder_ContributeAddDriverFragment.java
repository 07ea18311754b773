/*
 * Declares a module that adds an AddDriverFragment subcomponent to the graph and binds its
 * injector factory into the class-keyed map that Dagger Android searches when an AddDriverFragment
 * requests injection.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.setting.driver.modify.AddDriverFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeAddDriverFragment.AddDriverFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeAddDriverFragment {
  private FragmentModuleBuilder_ContributeAddDriverFragment() {}

  /**
   * AddDriverFragment.class is the lookup key; without this entry, injecting that fragment would
   * find no factory for its class.
   */
  @Binds
  @IntoMap
  @ClassKey(AddDriverFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AddDriverFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface AddDriverFragmentSubcomponent extends AndroidInjector<AddDriverFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<AddDriverFragment> {}
  }
}
