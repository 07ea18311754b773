/*
 * Declares a module that attaches a GuideAppFragment subcomponent and registers its factory under
 * GuideAppFragment.class in the map of injector factories.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.setting.guide.GuideAppFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeGuideAppFragment.GuideAppFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeGuideAppFragment {
  private FragmentModuleBuilder_ContributeGuideAppFragment() {}

  /**
   * The map value is the subcomponent's Factory; the ClassKey ties it to GuideAppFragment, and the
   * same key may appear only once in the graph.
   */
  @Binds
  @IntoMap
  @ClassKey(GuideAppFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GuideAppFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface GuideAppFragmentSubcomponent extends AndroidInjector<GuideAppFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GuideAppFragment> {}
  }
}
