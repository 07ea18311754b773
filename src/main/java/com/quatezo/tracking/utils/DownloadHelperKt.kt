/*
 * Resolves a stored download's File inside the shared Downloads directory.
 */
@file:JvmName("DownloadHelperKt")

package com.quatezo.tracking.utils

import com.quatezo.tracking.data.local.model.DownloadEntity

import java.io.File

fun DownloadEntity.toFile(): File {
    return File(DownloadHelper.getDirPath() + "/" + this.fileName)
}
