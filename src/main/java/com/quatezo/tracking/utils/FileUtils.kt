package com.quatezo.tracking.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import timber.log.Timber
import java.io.File
import java.io.FileOutputStream

object FileUtils {

    /**
     * The media-store content URI of a video file, for sharing it with other apps. A file not yet
     * indexed is added to the store first. Null when the file is missing or the store refuses it.
     */
    @Suppress("DEPRECATION")
    fun getVideoContentUri(context: Context, videoFile: File): Uri? {
        val path = videoFile.absolutePath
        val store = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        context.contentResolver.query(
            store, arrayOf(MediaStore.Video.Media._ID), MediaStore.Video.Media.DATA + "=?", arrayOf(path), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return Uri.withAppendedPath(store, cursor.getLong(0).toString())
            }
        }
        if (!videoFile.exists()) return null
        return runCatching {
            context.contentResolver.insert(store, ContentValues().apply {
                put(MediaStore.Video.Media.DATA, path)
            })
        }.onFailure { Timber.e(it) }.getOrNull()
    }

    /**
     * Writes the bitmap as a JPEG into dirPath/fileName, creating the folder when needed. Returns
     * false, and logs, when writing fails.
     */
    fun saveImage(bitmap: Bitmap, dirPath: String, fileName: String): Boolean = try {
        val dir = File(dirPath).apply { mkdirs() }
        FileOutputStream(File(dir, fileName)).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
        }
    } catch (e: Exception) {
        Timber.e(e)
        false
    }
}
