/*
 * Tells Dagger how to inject HomeFragment. The module declares a subcomponent for it and binds
 * that subcomponent's factory into the map keyed by fragment class, which dagger.android searches.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.home.detail.HomeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeHomeFragment.HomeFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeHomeFragment {
  private FragmentModuleBuilder_ContributeHomeFragment() {}

  /**
   * The ClassKey must be the fragment class, or the lookup misses.
   */
  @Binds
  @IntoMap
  @ClassKey(HomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HomeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<HomeFragment> {}
  }
}
