/*
 * Declares a module that adds a GuidePhotosFragment subcomponent and registers its factory under
 * GuidePhotosFragment.class, letting Dagger Android inject that fragment by class lookup.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.setting.guide.detail.GuidePhotosFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeGuideAppPhotosFragment.GuidePhotosFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeGuideAppPhotosFragment {
  private FragmentModuleBuilder_ContributeGuideAppPhotosFragment() {}

  /**
   * Without this map entry no injector factory is found for GuidePhotosFragment, and its injection
   * fails when requested.
   */
  @Binds
  @IntoMap
  @ClassKey(GuidePhotosFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GuidePhotosFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface GuidePhotosFragmentSubcomponent extends AndroidInjector<GuidePhotosFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GuidePhotosFragment> {}
  }
}
