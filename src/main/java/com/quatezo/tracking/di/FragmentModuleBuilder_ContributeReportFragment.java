/*
 * Tells Dagger how to inject ReportFragment. The module declares a subcomponent for it and binds
 * that subcomponent's factory into the map keyed by fragment class, where dagger.android finds it.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.report.main.ReportFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeReportFragment.ReportFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeReportFragment {
  private FragmentModuleBuilder_ContributeReportFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ReportFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ReportFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ReportFragmentSubcomponent extends AndroidInjector<ReportFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ReportFragment> {}
  }
}
