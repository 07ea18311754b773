/*
 * Contract for storing download records locally, with each operation exposed as an RxJava
 * Observable so callers pick the thread.
 */
package com.quatezo.tracking.data.local.database

import com.quatezo.tracking.data.local.model.DownloadEntity
import io.reactivex.Observable

interface DbHelper {
    fun getDownloads(): Observable<List<DownloadEntity>>
    fun insertDownload(download: DownloadEntity): Observable<Boolean>
    fun removeDownload(download: DownloadEntity): Observable<Boolean>
}
