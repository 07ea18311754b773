/*
 * Tells Dagger how to inject ListDriversFragment. The module declares a subcomponent for it and
 * binds that factory into the map keyed by fragment class, where dagger.android looks it up.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.setting.driver.list.ListDriversFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeListDriversFragment.ListDriversFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeListDriversFragment {
  private FragmentModuleBuilder_ContributeListDriversFragment() {}

  /**
   * Dagger only reads this declaration; the abstract method is never called.
   */
  @Binds
  @IntoMap
  @ClassKey(ListDriversFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ListDriversFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ListDriversFragmentSubcomponent extends AndroidInjector<ListDriversFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ListDriversFragment> {}
  }
}
