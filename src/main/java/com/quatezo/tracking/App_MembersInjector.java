/*
 * Fills the injected fields of an App instance from four providers. The constructor or create only
 * stores the providers; injectMembers then asks each provider for one value per call and hands it
 * to a static setter that writes the matching App field directly. The static setters can also be
 * called alone to set a single field without touching the others.
 */
package com.quatezo.tracking;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.quatezo.tracking.data.DataSource;
import com.quatezo.tracking.data.local.LocalRepository;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class App_MembersInjector implements MembersInjector<App> {
    private final Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider;
    private final Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidFragmentInjectorProvider;
    /**
     * Each provider is asked again on every injectMembers call, so whether two App instances share
     * one repository depends on what the provider returns, not on this class.
     */
    private final Provider<LocalRepository> localRepositoryProvider;
    private final Provider<DataSource> dataSourceProvider;

    public App_MembersInjector(Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
                               Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidFragmentInjectorProvider,
                               Provider<LocalRepository> localRepositoryProvider,
                               Provider<DataSource> dataSourceProvider) {
        this.dispatchingAndroidInjectorProvider = dispatchingAndroidInjectorProvider;
        this.dispatchingAndroidFragmentInjectorProvider = dispatchingAndroidFragmentInjectorProvider;
        this.localRepositoryProvider = localRepositoryProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    public static MembersInjector<App> create(Provider<DispatchingAndroidInjector<Activity>> dispatchingAndroidInjectorProvider,
                                              Provider<DispatchingAndroidInjector<Fragment>> dispatchingAndroidFragmentInjectorProvider,
                                              Provider<LocalRepository> localRepositoryProvider,
                                              Provider<DataSource> dataSourceProvider) {
        return new App_MembersInjector(dispatchingAndroidInjectorProvider, dispatchingAndroidFragmentInjectorProvider, localRepositoryProvider, dataSourceProvider);
    }

    @Override
    public void injectMembers(App instance) {
        // The four fields are set in this fixed order; if a provider's get throws, the fields
        // after it stay unset on that instance.
        injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorProvider.get());
        injectDispatchingAndroidFragmentInjector(instance, dispatchingAndroidFragmentInjectorProvider.get());
        injectLocalRepository(instance, localRepositoryProvider.get());
        injectDataSource(instance, dataSourceProvider.get());
    }

    /**
     * Writes straight into the field, so App must keep these fields visible to this package; no
     * null check is made, and a null from the provider is stored as is.
     */
    public static void injectDispatchingAndroidInjector(App instance,
                                                        DispatchingAndroidInjector<Activity> dispatchingAndroidInjector) {
        instance.dispatchingAndroidInjector = dispatchingAndroidInjector;
    }

    public static void injectDispatchingAndroidFragmentInjector(App instance,
                                                                DispatchingAndroidInjector<Fragment> dispatchingAndroidFragmentInjector) {
        instance.dispatchingAndroidFragmentInjector = dispatchingAndroidFragmentInjector;
    }

    public static void injectLocalRepository(App instance, LocalRepository localRepository) {
        instance.localRepository = localRepository;
    }

    public static void injectDataSource(App instance, DataSource dataSource) {
        instance.dataSource = dataSource;
    }
}
