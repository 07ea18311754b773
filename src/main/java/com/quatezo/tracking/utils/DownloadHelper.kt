/*
 * Queues media downloads, saves them into the public Downloads directory, and opens saved files in
 * an external viewer. A caller adds an item to the shared queue, then calls downloadUrl, which
 * checks the URL and sends videos to PRDownloader and every other media type to Glide as a bitmap.
 * Both paths end in onDownloadCompleted or onDownloadFailed. These set the item's status, notify
 * the delegate and show a dialog; success also stores a local record and reports the download to
 * the backend. Each queue or status change calls delegate?.onItemDownloadStateChange, so a screen
 * can redraw from the shared downloads list.
 */
package com.quatezo.tracking.utils

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.webkit.URLUtil
import android.widget.Toast

import androidx.core.content.FileProvider

import com.afollestad.materialdialogs.MaterialDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader
import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.data.local.model.DownloadEntity
import com.quatezo.tracking.ui.component.downloading.DownloadingModel
import com.quatezo.tracking.utils.extension.NetworkUtils
import com.quatezo.tracking.utils.extension.uiNetworkScheduler

import android.graphics.Bitmap
import android.graphics.drawable.Drawable

import java.io.File
import timber.log.Timber

object DownloadHelper {

    /**
     * Single listener, told after every queue or status change. Setting it replaces the previous
     * one, and while it is null, changes go unreported.
     */
    var delegate: DownloadDelegate? = null
    /**
     * Items are changed in place, so the delegate reads new statuses through the same objects it
     * finds in this list.
     */
    val downloads: MutableList<DownloadingModel.DownloadItem> = mutableListOf()

    fun addToQueue(item: DownloadingModel.DownloadItem) {
        downloads.add(item)
        delegate?.onItemDownloadStateChange()
    }

    /**
     * Removes every entry with a matching id, so duplicates added under one id all leave at once.
     */
    fun removeFromQueue(id: String) {
        downloads.removeAll { it.id == id }
        delegate?.onItemDownloadStateChange()
    }

    /**
     * A null context or an empty URL drops the item from the queue. The toast appears only when a
     * context exists.
     */
    fun downloadUrl(context: Context?, itemDownload: DownloadingModel.DownloadItem) {
        val urlDownload = itemDownload.urlDownload
        if (urlDownload.isEmpty() || context == null) {
            removeFromQueue(itemDownload.id)
            context?.apply {
                Toast.makeText(
                    this,
                    getString(R.string.UrlDownloadInvalid),
                    Toast.LENGTH_LONG
                ).show()
            }
            return
        }

        // Strings without a recognised scheme, such as a bare "example.com", fail
        // URLUtil.isValidUrl and leave the queue here.
        if (!URLUtil.isValidUrl(urlDownload)) {
            removeFromQueue(itemDownload.id)
            Toast.makeText(
                context,
                context.getString(R.string.UrlDownloadInvalid),
                Toast.LENGTH_LONG
            )
                .show()
            return
        }

        // Only Video goes to PRDownloader; any other media type is fetched as an image.
        if (itemDownload.mediaType == DownloadingModel.DownloadItem.MediaType.Video) {
            downloadVideo(context, itemDownload)
        } else {
            downloadImage(context, itemDownload)
        }
    }

    /**
     * Opens the item's file by name from the Downloads directory. If the file is missing, a dialog
     * is shown and nothing is launched.
     */
    fun startActionView(context: Context?, itemDownload: DownloadingModel.DownloadItem) {
        context ?: return
        val isVideo = itemDownload.mediaType == DownloadingModel.DownloadItem.MediaType.Video
        val fileType = if (isVideo) "video/mp4" else "image/*"
        val file = File(getDirPath() + "/" + itemDownload.fileName)
        if (!file.exists()) {
            context.let {
                MaterialDialog(context)
                    .message(R.string.file_does_not_exists)
                    .negativeButton(res = R.string.Cancel)
                    .show()
            }
            return
        }

        // The authority is the package name plus ".provider". It must match a FileProvider
        // configured for the app, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(
            context,
            "${context.applicationContext.packageName}.provider",
            file
        )

        val openFileIntent = Intent(Intent.ACTION_VIEW)
        // The read grant lets the receiving viewer open the content URI.
        openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        openFileIntent.setDataAndType(
            uri,
            fileType
        )
        // If no app handles the MIME type, startActivity throws; the error is only logged.
        try {
            context.startActivity(openFileIntent)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Works like the overload above, but for a stored record: the media type is compared by enum
     * name string, and the path comes from toFile.
     */
    fun startActionView(context: Context?, itemDownload: DownloadEntity) {
        context ?: return
        val isVideo = itemDownload.type == DownloadingModel.DownloadItem.MediaType.Video.name
        val fileType = if (isVideo) "video/mp4" else "image/*"
        val file = itemDownload.toFile()
        if (!file.exists()) {
            context.let {
                MaterialDialog(context)
                    .message(R.string.file_does_not_exists)
                    .negativeButton(res = R.string.Cancel)
                    .show()
            }
            return
        }

        val uri = FileProvider.getUriForFile(
            context,
            "${context.applicationContext.packageName}.provider",
            file
        )

        val openFileIntent = Intent(Intent.ACTION_VIEW)
        openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        openFileIntent.setDataAndType(uri, fileType)
        try {
            context.startActivity(openFileIntent)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Runs from the Glide or PRDownloader callbacks. The status is set before notifying, so the
     * delegate reads Succeeded. The item stays in the queue.
     */
    private fun onDownloadCompleted(
        context: Context?,
        itemDownload: DownloadingModel.DownloadItem
    ) {
        itemDownload.status = DownloadingModel.DownloadItem.Status.Succeeded
        delegate?.onItemDownloadStateChange()
        context?.let {
            MaterialDialog(it)
                .message(R.string.inform_download_successfully)
                .positiveButton(res = R.string.View) {
                    // The View button reuses the queue-item overload, which rebuilds the path from
                    // fileName.
                    startActionView(context, itemDownload)
                }
                .negativeButton(res = R.string.Cancel)
                .show()
        }
        // These two calls run even when there was no context for the dialog.
        saveToDb(itemDownload)
        markVideoDownloaded(itemDownload)
    }

    private fun saveToDb(itemDownload: DownloadingModel.DownloadItem) {
        // Built from the item's fields plus System.currentTimeMillis() as the last value.
        val downloadEntity = DownloadEntity(
            itemDownload.id,
            itemDownload.fileName,
            itemDownload.carPlate,
            itemDownload.description,
            itemDownload.mediaType.name,
            System.currentTimeMillis()
        )
        // The subscription is not kept, and the result is only logged.
        App.shared.localRepository
            .dbHelper
            .insertDownload(downloadEntity)
            .uiNetworkScheduler()
            .subscribe({
                Timber.d("Download saved")
            }, {
                Timber.e(it)
            })
    }

    /**
     * Runs after every completed download, image or video. It sends the car id, user id, the
     * literal "Android" and the device IP as a string.
     */
    private fun markVideoDownloaded(itemDownload: DownloadingModel.DownloadItem) {
        val body = DownloadingModel.DownloadEvent(
            itemDownload.carId,
            itemDownload.userID,
            "Android",
            NetworkUtils.getIPAddress(true).toString()
        )
        App.shared.dataSource
            .markVideoDownloaded(body)
            .uiNetworkScheduler()
            .subscribe({
                Timber.d("Download mark")
            }, {
                Timber.e(it)
            })
    }

    /**
     * Marks the item Failed and notifies the delegate. The item stays in the queue, so it can
     * still be shown as failed.
     */
    private fun onDownloadFailed(context: Context?, itemDownload: DownloadingModel.DownloadItem) {
        itemDownload.status = DownloadingModel.DownloadItem.Status.Failed
        delegate?.onItemDownloadStateChange()
        context?.let {
            MaterialDialog(it)
                .message(R.string.inform_download_failed)
                .negativeButton(res = R.string.Cancel)
                .show()
        }
    }

    /**
     * Both download paths write here, and both startActionView overloads and toFile read from
     * here. Changing it moves every file lookup.
     */
    fun getDirPath(): String =
        Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_DOWNLOADS
        ).absolutePath

    private fun downloadImage(context: Context, itemDownload: DownloadingModel.DownloadItem) {
        // InProcess is set before the load starts, so the delegate can show the item as running at
        // once.
        itemDownload.status = DownloadingModel.DownloadItem.Status.InProcess
        delegate?.onItemDownloadStateChange()

        val urlDownload = itemDownload.urlDownload
        Glide.with(context)
            .asBitmap()
            .load(urlDownload)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    // The Boolean from FileUtils.saveImage decides between success and failure.
                    if (FileUtils.saveImage(
                            resource,
                            getDirPath(),
                            itemDownload.fileName
                        )
                    ) {
                        onDownloadCompleted(context, itemDownload)
                    } else {
                        onDownloadFailed(context, itemDownload)
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    onDownloadFailed(context, itemDownload)
                }

                // Left empty: the bitmap is used only inside onResourceReady, so there is nothing
                // to release when Glide clears the target.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private fun downloadVideo(context: Context, itemDownload: DownloadingModel.DownloadItem) {
        val urlDownload = itemDownload.urlDownload
        val path = getDirPath()
        val name = itemDownload.fileName

        Timber.e("downloadUrl--path-${path}")
        Timber.e("downloadUrl--name-${name}")
        Timber.e("downloadUrl--url-${urlDownload}")
        // The id returned by PRDownloader is stored on the item. The lifecycle listeners below are
        // empty, so only completion and error change the status.
        itemDownload.downloadId = PRDownloader.download(urlDownload, path, name)
            .build()
            .setOnStartOrResumeListener {

            }
            .setOnPauseListener {

            }
            .setOnCancelListener {

            }
            .setOnProgressListener { progress ->

            }
            .start(object : OnDownloadListener {
                override fun onDownloadComplete() {
                    onDownloadCompleted(context, itemDownload)
                }

                override fun onError(error: com.downloader.Error?) {
                    // Only the connection exception is logged before the item is marked failed.
                    Timber.e(error?.connectionException)
                    onDownloadFailed(context, itemDownload)
                }
            })
        // InProcess is set only after start() has enqueued the request.
        itemDownload.status = DownloadingModel.DownloadItem.Status.InProcess
        delegate?.onItemDownloadStateChange()
    }
}
