/*
 * Declares a module that adds a MainActivity subcomponent to the graph and binds its factory into
 * the class-keyed map of injector factories, which is how a MainActivity instance gets its fields
 * injected.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.main.MainActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityModuleBuilder_ContributeMainActivity.MainActivitySubcomponent.class
)
public abstract class ActivityModuleBuilder_ContributeMainActivity {
  private ActivityModuleBuilder_ContributeMainActivity() {}

  /**
   * No body is needed: Dagger uses the subcomponent's Factory itself as the
   * AndroidInjector.Factory stored under MainActivity.class.
   */
  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MainActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
