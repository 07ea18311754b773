/*
 * Registers the Dagger subcomponent factory for SettingFragment in the class-keyed map of injector
 * factories, so dagger-android can find the injector for that fragment type when the fragment asks
 * to be injected.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.setting.main.SettingFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModuleBuilder_ContributeSettingFragment.SettingFragmentSubcomponent.class)
public abstract class FragmentModuleBuilder_ContributeSettingFragment {
    private FragmentModuleBuilder_ContributeSettingFragment() {}

    /**
     * The factory argument becomes the map value under the SettingFragment key, and two bindings
     * under the same key in one map fail Dagger's graph check.
     */
    @Binds
    @IntoMap
    @ClassKey(SettingFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SettingFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface SettingFragmentSubcomponent extends AndroidInjector<SettingFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SettingFragment> {}
    }
}
