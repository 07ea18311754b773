/*
 * Adds SwitchAccountFragment's subcomponent factory to the class-keyed injector map, so
 * dagger-android can build and apply that fragment's injector on request.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.setting.switch2.SwitchAccountFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModuleBuilder_ContributeSwitchAccountFragment.SwitchAccountFragmentSubcomponent.class)
public abstract class FragmentModuleBuilder_ContributeSwitchAccountFragment {
    /**
     * The private constructor stops the module from being created or subclassed elsewhere, so
     * Dagger only reads its abstract binding.
     */
    private FragmentModuleBuilder_ContributeSwitchAccountFragment() {}

    /**
     * The binding only ties the key to the factory, and no subcomponent is built until
     * dagger-android looks the key up.
     */
    @Binds
    @IntoMap
    @ClassKey(SwitchAccountFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SwitchAccountFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface SwitchAccountFragmentSubcomponent extends AndroidInjector<SwitchAccountFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SwitchAccountFragment> {}
    }
}
