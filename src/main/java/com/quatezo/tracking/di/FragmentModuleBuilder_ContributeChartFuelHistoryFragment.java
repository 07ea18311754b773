/*
 * Declares a module that attaches a ChartFuelHistoryFragment subcomponent and stores its injector
 * factory under ChartFuelHistoryFragment.class in the map Dagger Android uses to inject fragments.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.report.chart.ChartFuelHistoryFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeChartFuelHistoryFragment.ChartFuelHistoryFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeChartFuelHistoryFragment {
  private FragmentModuleBuilder_ContributeChartFuelHistoryFragment() {}

  /**
   * The abstract method has no body because Dagger uses the bound subcomponent Factory itself as
   * the map value; the parameter type decides which subcomponent is created.
   */
  @Binds
  @IntoMap
  @ClassKey(ChartFuelHistoryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ChartFuelHistoryFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface ChartFuelHistoryFragmentSubcomponent extends AndroidInjector<ChartFuelHistoryFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ChartFuelHistoryFragment> {}
  }
}
