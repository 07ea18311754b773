/*
 * Room generates this DAO over the downloads table; its methods block, so AppDbHelper defers each
 * call into an Observable.
 */
package com.quatezo.tracking.data.local.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.quatezo.tracking.data.local.model.DownloadEntity

@Dao
interface DownloadingDao {
    /**
     * A row whose id already exists overwrites the stored row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(vararg location: DownloadEntity)

    @Delete
    fun deleteAll(location: DownloadEntity)

    @Query("SELECT * FROM downloads")
    fun getAll(): List<DownloadEntity>
}
