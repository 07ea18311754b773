/*
 * Qualifier that tells the database-name String apart from other String bindings.
 */
package com.quatezo.tracking.di

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class DatabaseInfo
