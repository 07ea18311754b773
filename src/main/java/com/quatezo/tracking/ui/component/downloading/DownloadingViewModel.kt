/*
 * Gives the downloading screen its list straight from DownloadHelper and keeps no state of its
 * own.
 */
package com.quatezo.tracking.ui.component.downloading

import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.component.downloading.DownloadingModel.DownloadItem
import com.quatezo.tracking.utils.DownloadHelper
import javax.inject.Inject

class DownloadingViewModel @Inject constructor() : BaseViewModel() {

    /**
     * Returns DownloadHelper.downloads.
     */
    fun getDownloadings(): MutableList<DownloadItem> {
        return DownloadHelper.downloads
    }
}
