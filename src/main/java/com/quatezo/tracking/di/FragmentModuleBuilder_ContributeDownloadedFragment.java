/*
 * Declares a module that adds a DownloadedFragment subcomponent to the graph and binds its
 * injector factory under DownloadedFragment.class so that fragment can be injected by class
 * lookup.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.downloading.downloaded.DownloadedFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeDownloadedFragment.DownloadedFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeDownloadedFragment {
  private FragmentModuleBuilder_ContributeDownloadedFragment() {}

  /**
   * Removing this entry leaves DownloadedFragment with no factory in the map, so its injection
   * would fail at runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(DownloadedFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DownloadedFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DownloadedFragmentSubcomponent extends AndroidInjector<DownloadedFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DownloadedFragment> {}
  }
}
