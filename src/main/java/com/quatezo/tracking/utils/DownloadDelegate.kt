package com.quatezo.tracking.utils

/**
 * Declares a single no-argument callback, so listeners receive no details about the state change.
 */
interface DownloadDelegate {
    fun onItemDownloadStateChange()
}
