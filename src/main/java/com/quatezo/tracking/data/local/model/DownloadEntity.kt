/*
 * Room row for the downloads table, keyed by the non-null string id, with createTime stored as a
 * Long.
 */
package com.quatezo.tracking.data.local.model

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "downloads")
data class DownloadEntity(
    @PrimaryKey @NonNull
    val id: String,
    val fileName: String,
    val carPlate: String,
    val name: String,
    val type: String,
    val createTime: Long
)
