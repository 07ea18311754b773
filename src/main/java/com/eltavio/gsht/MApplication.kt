/*
 * Application subclass that publishes itself through the companion's instance field on creation
 * and installs MultiDex once its base context is attached.
 */
package com.eltavio.gsht

import android.app.Application
import android.content.Context
import androidx.multidex.MultiDex

class MApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        lateinit var instance: MApplication
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
