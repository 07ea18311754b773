/*
 * Registers a factory, keyed by the SendDriverToRfidFragment class, for a subcomponent that
 * injects that fragment. When the fragment asks to be injected, the Android injection lookup finds
 * this factory by the fragment's class. It then builds the subcomponent and fills the fragment's
 * injected fields.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.setting.driver.writetocard.SendDriverToRfidFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = FragmentModuleBuilder_ContributeSendDriverToRfidFragment.SendDriverToRfidFragmentSubcomponent.class
)
public abstract class FragmentModuleBuilder_ContributeSendDriverToRfidFragment {
  /**
   * The module is never instantiated; only its abstract binding declaration is read.
   */
  private FragmentModuleBuilder_ContributeSendDriverToRfidFragment() {}

  /**
   * Binds the subcomponent's Factory into the class-keyed map, widened to the wildcard factory
   * type the map holds.
   */
  @Binds
  @IntoMap
  @ClassKey(SendDriverToRfidFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SendDriverToRfidFragmentSubcomponent.Factory builder);

  @Subcomponent
  public interface SendDriverToRfidFragmentSubcomponent extends AndroidInjector<SendDriverToRfidFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SendDriverToRfidFragment> {}
  }
}
