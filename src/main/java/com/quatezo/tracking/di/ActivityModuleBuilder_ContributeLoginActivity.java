/*
 * Declares a Dagger module that attaches a LoginActivity subcomponent to the graph and files that
 * subcomponent's injector factory in the class-keyed map Dagger Android consults when a
 * LoginActivity asks to be injected.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.login.LoginActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = ActivityModuleBuilder_ContributeLoginActivity.LoginActivitySubcomponent.class
)
public abstract class ActivityModuleBuilder_ContributeLoginActivity {
  private ActivityModuleBuilder_ContributeLoginActivity() {}

  /**
   * The map key is the activity class, so binding a second factory under LoginActivity.class in
   * the same graph is a duplicate-key error.
   */
  @Binds
  @IntoMap
  @ClassKey(LoginActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface LoginActivitySubcomponent extends AndroidInjector<LoginActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginActivity> {}
  }
}
