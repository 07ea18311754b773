/*
 * Declares a module that installs a DownloadingFragment subcomponent and stores its injector
 * factory in the class-keyed map keyed by DownloadingFragment.class.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.downloading.DownloadingFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeDownloadingFragment.DownloadingFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeDownloadingFragment {
  private FragmentModuleBuilder_ContributeDownloadingFragment() {}

  /**
   * Binds the subcomponent Factory as an untyped AndroidInjector.Factory so it can sit beside
   * factories for other fragment classes in the same map.
   */
  @Binds
  @IntoMap
  @ClassKey(DownloadingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DownloadingFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface DownloadingFragmentSubcomponent extends AndroidInjector<DownloadingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<DownloadingFragment> {}
  }
}
