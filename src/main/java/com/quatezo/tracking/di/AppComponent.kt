/*
 * Root Dagger graph of app-wide singletons. The Builder takes no instances, so every binding,
 * Context included, must come from the listed modules.
 */
package com.quatezo.tracking.di

import com.quatezo.tracking.App

import dagger.Component
import dagger.android.AndroidInjectionModule

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AndroidInjectionModule::class,
        AppModule::class,
        DataModule::class,
        DbModule::class,
        ActivityModuleBuilder::class,
        FragmentModuleBuilder::class,
        ViewModelModule::class
    ]
)
interface AppComponent {
    fun inject(app: App)

    @Component.Builder
    interface Builder {
        fun build(): AppComponent
    }
}
