/*
 * Registers injectors for the three activities with Dagger's Android support. Each abstract method
 * makes Dagger generate a subcomponent of AppComponent that fills that activity's @Inject members.
 */
package com.quatezo.tracking.di

import com.quatezo.tracking.ui.component.login.LoginActivity
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.splash.SplashActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class ActivityModuleBuilder {


    @ContributesAndroidInjector
    abstract fun contributeSplashActivity(): SplashActivity


    @ContributesAndroidInjector
    abstract fun contributeLoginActivity(): LoginActivity


    @ContributesAndroidInjector
    abstract fun contributeMainActivity(): MainActivity


}
