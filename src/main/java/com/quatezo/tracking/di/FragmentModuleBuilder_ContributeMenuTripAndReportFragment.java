/*
 * Tells Dagger how to inject MenuTripAndReportFragment. The module declares a subcomponent for it
 * and binds the subcomponent's factory into the map keyed by fragment class, where dagger.android
 * looks it up.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.tripsreport.home.MenuTripAndReportFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeMenuTripAndReportFragment.MenuTripAndReportFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeMenuTripAndReportFragment {
  private FragmentModuleBuilder_ContributeMenuTripAndReportFragment() {}

  /**
   * The ClassKey must match the fragment class, or no injector is found for it.
   */
  @Binds
  @IntoMap
  @ClassKey(MenuTripAndReportFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MenuTripAndReportFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface MenuTripAndReportFragmentSubcomponent extends AndroidInjector<MenuTripAndReportFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MenuTripAndReportFragment> {}
  }
}
