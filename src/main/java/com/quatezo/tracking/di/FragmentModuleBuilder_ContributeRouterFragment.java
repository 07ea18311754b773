/*
 * Tells Dagger how to inject RouterFragment. The module declares a subcomponent for it and binds
 * that subcomponent's factory into the map keyed by fragment class, where dagger.android finds it.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.router.RouterFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeRouterFragment.RouterFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeRouterFragment {
  private FragmentModuleBuilder_ContributeRouterFragment() {}

  /**
   * Dagger only reads this declaration; it is never called.
   */
  @Binds
  @IntoMap
  @ClassKey(RouterFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RouterFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface RouterFragmentSubcomponent extends AndroidInjector<RouterFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RouterFragment> {}
  }
}
