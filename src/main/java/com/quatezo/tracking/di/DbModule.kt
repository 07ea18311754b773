/*
 * Provides the Room database and its DbHelper as singletons. provideAppDb takes its file name from
 * the @DatabaseInfo String binding, so one database is opened per process.
 */
package com.quatezo.tracking.di

import android.content.Context

import androidx.room.Room

import com.quatezo.tracking.data.local.database.AppDB
import com.quatezo.tracking.data.local.database.AppDbHelper
import com.quatezo.tracking.data.local.database.DbHelper

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class DbModule {

    @Provides
    @Singleton
    fun provideAppDb(context: Context, @DatabaseInfo dbName: String): AppDB {
        return Room.databaseBuilder(
            context,
            AppDB::class.java,
            dbName
        ).build()
    }

    @Provides
    @Singleton
    fun provideDbHelper(appDbHelper: AppDbHelper): DbHelper {
        return appDbHelper
    }

    @DatabaseInfo
    @Provides
    @Singleton
    fun provideDbName(): String {
        // This is also the database file name, so changing it opens a new, empty database.
        return "database_gsht_vcs"
    }

}
