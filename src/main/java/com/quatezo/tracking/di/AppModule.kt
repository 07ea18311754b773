/*
 * Supplies app-wide singletons: the Context, a default Gson, and a LocalRepository built over that
 * Context and the DbHelper from DbModule.
 */
package com.quatezo.tracking.di

import android.content.Context

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.quatezo.tracking.App
import com.quatezo.tracking.data.local.LocalRepository
import com.quatezo.tracking.data.local.database.DbHelper

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class AppModule {


    @Singleton
    @Provides
    fun provideLocalRepository(context: Context, dbHelper: DbHelper): LocalRepository {
        return LocalRepository(context, dbHelper)
    }

    @Singleton
    @Provides
    fun provideGson(): Gson {
        return GsonBuilder().create()

    }

    @Singleton
    @Provides
    fun provideContext(): Context {
        return App.context
    }

}
