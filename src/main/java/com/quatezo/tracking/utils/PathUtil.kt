package com.quatezo.tracking.utils

import android.net.Uri
import android.os.Environment

object PathUtil {
    // Maps a FileProvider "external_files" path onto the external storage directory.
    fun getPath(uri: Uri): String? {
        val path = uri.path
        // Replaces every occurrence, not only the first segment. For example,
        // "/external_files/Download/a.mp4" becomes "<external storage dir>/Download/a.mp4". A null
        // uri path yields null.
        return path?.replace("external_files", Environment.getExternalStorageDirectory().toString())
    }
}
