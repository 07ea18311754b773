/*
 * Declares a module that installs a GuideHomeFragment subcomponent and binds its injector factory
 * into the class-keyed map under GuideHomeFragment.class.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.setting.guide.detail.GuideHomeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeGuideAppHomeFragment.GuideHomeFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeGuideAppHomeFragment {
  private FragmentModuleBuilder_ContributeGuideAppHomeFragment() {}

  /**
   * The key is the fragment class shown in ClassKey, GuideHomeFragment, so the injector looks up
   * this factory by that class.
   */
  @Binds
  @IntoMap
  @ClassKey(GuideHomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GuideHomeFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface GuideHomeFragmentSubcomponent extends AndroidInjector<GuideHomeFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GuideHomeFragment> {}
  }
}
