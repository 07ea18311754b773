/*
 * Tells Dagger how to inject GuideTripsFragment. The module declares a subcomponent for that
 * fragment and binds the subcomponent's factory into the map keyed by fragment class, where
 * dagger.android finds it.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.setting.guide.detail.GuideTripsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeGuideAppTripFragment.GuideTripsFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeGuideAppTripFragment {
  private FragmentModuleBuilder_ContributeGuideAppTripFragment() {}

  /**
   * Dagger only reads this declaration; the abstract method is never called.
   */
  @Binds
  @IntoMap
  @ClassKey(GuideTripsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GuideTripsFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface GuideTripsFragmentSubcomponent extends AndroidInjector<GuideTripsFragment> {
    /**
     * Factory.create takes the fragment instance and builds the subcomponent that injects it.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GuideTripsFragment> {}
  }
}
