/*
 * Puts TripFragment's subcomponent factory into the map of injector factories keyed by class, so
 * dagger-android can find and run the matching injector for a TripFragment instance.
 */
package com.quatezo.tracking.di;

import com.quatezo.tracking.ui.component.tripsreport.main.TripFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = FragmentModuleBuilder_ContributeTripFragment.TripFragmentSubcomponent.class)
public abstract class FragmentModuleBuilder_ContributeTripFragment {
    private FragmentModuleBuilder_ContributeTripFragment() {}

    /**
     * The key must be the concrete fragment class that is injected, because lookup goes by the
     * instance's class.
     */
    @Binds
    @IntoMap
    @ClassKey(TripFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            TripFragmentSubcomponent.Factory factory);

    @Subcomponent
    public interface TripFragmentSubcomponent extends AndroidInjector<TripFragment> {

        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<TripFragment> {}
    }
}
