/*
 * Registers VehicleDetailFragment's subcomponent factory in the class-keyed injector map, so
 * dagger-android can create the injector that sets that fragment's injected fields, such as its
 * view model factory and view model.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.detail.VehicleDetailFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModuleBuilder_ContributeVehicleDetailFragment.VehicleDetailFragmentSubcomponent.class)
public abstract class FragmentModuleBuilder_ContributeVehicleDetailFragment {
    private FragmentModuleBuilder_ContributeVehicleDetailFragment() {}

    /**
     * Binds the factory under VehicleDetailFragment.class so lookup by the fragment's runtime
     * class returns it.
     */
    @Binds
    @IntoMap
    @ClassKey(VehicleDetailFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            VehicleDetailFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface VehicleDetailFragmentSubcomponent extends AndroidInjector<VehicleDetailFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<VehicleDetailFragment> {}
    }
}
