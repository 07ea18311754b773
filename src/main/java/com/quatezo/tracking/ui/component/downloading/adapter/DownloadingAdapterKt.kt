/*
 * Turns each download status into the label shown on a row's button, reading the string resources
 * through the application context.
 */
@file:JvmName("DownloadingAdapterKt")

package com.quatezo.tracking.ui.component.downloading.adapter

import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.downloading.DownloadingModel.DownloadItem.Status
import com.quatezo.tracking.ui.component.downloading.DownloadingModel.DownloadItem.Status.*

fun Status.getTitle(): String {
    // Because the when is used as an expression with no else branch, adding a status fails to
    // compile until it is given a label here.
    return when (this) {
        Succeeded -> App.context.getString(R.string.DownloadSucceeded)
        Enqueued -> App.context.getString(R.string.PedingDownload)
        Failed -> App.context.getString(R.string.DownloadFailed)
        InProcess -> App.context.getString(R.string.Downloading)
    }
}
