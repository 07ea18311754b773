/*
 * Wraps each blocking DownloadingDao call in Observable.fromCallable, so the query runs only when
 * a caller subscribes and on whatever scheduler that caller chooses.
 */
package com.quatezo.tracking.data.local.database

import com.quatezo.tracking.data.local.model.DownloadEntity
import io.reactivex.Observable
import javax.inject.Inject

class AppDbHelper @Inject constructor(appDB: AppDB) : DbHelper {
    private val downloadingDao = appDB.getDownloadingDao()

    override fun getDownloads(): Observable<List<DownloadEntity>> =
        Observable.fromCallable { downloadingDao.getAll() }

    /**
     * Emits true once Room returns; an exception thrown by the DAO reaches the subscriber as
     * onError instead of a false value.
     */
    override fun insertDownload(location: DownloadEntity): Observable<Boolean> {
        return Observable.fromCallable { downloadingDao.insertAll(location); true }
    }

    override fun removeDownload(location: DownloadEntity): Observable<Boolean> {
        return Observable.fromCallable { downloadingDao.deleteAll(location); true }
    }
}
