/*
 * Declares a module that installs a DetailReportFragment subcomponent and registers its factory in
 * the class-keyed injector map under DetailReportFragment.class.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.report.detail.DetailReportFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeDetailReportFragment.DetailReportFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeDetailReportFragment {
  private FragmentModuleBuilder_ContributeDetailReportFragment() {}

  /**
   * Each injection of a DetailReportFragment goes through this entry: the factory creates a
   * subcomponent, which then injects that fragment instance.
   */
  @Binds
  @IntoMap
  @ClassKey(DetailReportFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DetailReportFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DetailReportFragmentSubcomponent extends AndroidInjector<DetailReportFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DetailReportFragment> {}
  }
}
