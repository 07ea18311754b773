/*
 * Room database at schema version 1 with only the downloads table, reached through DownloadingDao.
 */
package com.quatezo.tracking.data.local.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.quatezo.tracking.data.local.model.DownloadEntity

@Database(
    entities = [DownloadEntity::class],
    version = 1
)

abstract class AppDB : RoomDatabase() {
    abstract fun getDownloadingDao(): DownloadingDao
}
