/*
 * Declares a module that installs a SplashActivity subcomponent and registers its factory under
 * SplashActivity.class in the map of injector factories used when that activity requests
 * injection.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.splash.SplashActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityModuleBuilder_ContributeSplashActivity.SplashActivitySubcomponent.class
)
public abstract class ActivityModuleBuilder_ContributeSplashActivity {
  /**
   * The class is never instantiated; Dagger only reads its annotations and the abstract binding
   * below.
   */
  private ActivityModuleBuilder_ContributeSplashActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SplashActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SplashActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SplashActivity> {}
  }
}
