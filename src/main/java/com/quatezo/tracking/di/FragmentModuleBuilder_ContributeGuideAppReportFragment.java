/*
 * Declares a module that installs a GuideReportFragment subcomponent and stores its injector
 * factory under GuideReportFragment.class in the class-keyed map.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.setting.guide.detail.GuideReportFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeGuideAppReportFragment.GuideReportFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeGuideAppReportFragment {
  private FragmentModuleBuilder_ContributeGuideAppReportFragment() {}

  /**
   * A second binding under GuideReportFragment.class anywhere in the same graph would be rejected
   * as a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(GuideReportFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GuideReportFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface GuideReportFragmentSubcomponent extends AndroidInjector<GuideReportFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<GuideReportFragment> {}
  }
}
