/*
 * Reads and removes download records through the local repository for the downloaded-videos
 * screen. A fetch runs the query on uiNetworkScheduler. It sends the list to psDownloads, or the
 * error to errorLive. A successful delete starts a new fetch, so subscribers get the updated list
 * without asking.
 */
package com.quatezo.tracking.ui.component.downloading.downloaded

import com.quatezo.tracking.data.local.LocalRepository
import com.quatezo.tracking.data.local.model.DownloadEntity
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import timber.log.Timber

class DownloadedViewModel @Inject constructor(val localRepository: LocalRepository) : BaseViewModel() {
    /**
     * A PublishSubject keeps no last value, so a list emitted before the fragment subscribes is
     * lost.
     */
    val psDownloads = PublishSubject.create<List<DownloadEntity>>()

    fun fetchDownloads() {
        localRepository.dbHelper.getDownloads()
            .uiNetworkScheduler()
            .subscribe({ list ->
                psDownloads.onNext(list)
            }, { t -> errorLive.onNext(t); Timber.e(t) })
            .track(compositeDisposable)
    }

    /**
     * A failed delete is only logged. errorLive is not notified, and no refetch happens.
     */
    fun deleteDownload(item: DownloadEntity) {
        localRepository.dbHelper.removeDownload(item)
            .uiNetworkScheduler()
            .subscribe({
                fetchDownloads()
            }, { t -> Timber.e(t) })
            .track(compositeDisposable)
    }
}
