/*
 * Binds the DataSource interface to DataRepository. The scope makes every DataSource request share
 * one instance.
 */
package com.quatezo.tracking.di

import com.quatezo.tracking.data.DataRepository
import com.quatezo.tracking.data.DataSource

import dagger.Binds
import dagger.Module

import javax.inject.Singleton

@Module
abstract class DataModule {

    @Singleton
    @Binds
    abstract fun provideDataRepository(dataRepository: DataRepository): DataSource
}
