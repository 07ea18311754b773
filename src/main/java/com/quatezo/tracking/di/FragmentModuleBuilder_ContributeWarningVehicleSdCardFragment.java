/*
 * Adds WarningVehicleSdCardFragment's subcomponent factory to the class-keyed map of injector
 * factories, letting dagger-android locate the injector for that fragment by its class when
 * injection is requested.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.home.vehicle.alert.WarningVehicleSdCardFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModuleBuilder_ContributeWarningVehicleSdCardFragment.WarningVehicleSdCardFragmentSubcomponent.class)
public abstract class FragmentModuleBuilder_ContributeWarningVehicleSdCardFragment {
    private FragmentModuleBuilder_ContributeWarningVehicleSdCardFragment() {}

    /**
     * Each contributed fragment needs its own distinct key, because a duplicate class key in the
     * same map fails the Dagger graph check.
     */
    @Binds
    @IntoMap
    @ClassKey(WarningVehicleSdCardFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            WarningVehicleSdCardFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface WarningVehicleSdCardFragmentSubcomponent extends AndroidInjector<WarningVehicleSdCardFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<WarningVehicleSdCardFragment> {}
    }
}
