/*
 * Supplies the media screen's list of entries and, before media is used, logs in to the vehicle's
 * VMS server only when a session is required and none is stored, emitting Unit to callers.
 */
package com.quatezo.tracking.ui.component.media

import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.usecase.vms.VMSUseCase

import io.reactivex.Observable

import javax.inject.Inject

class MediaViewModel @Inject constructor(
    private val vmsUseCase: VMSUseCase
) : BaseViewModel() {

    /**
     * Built once on first access and holds a photos preview entry followed by a video preview
     * entry.
     */
    val items: List<MediaModel.Item> by lazy {
        mutableListOf<MediaModel.Item>().apply {
            add(
                MediaModel.Item(
                    MediaModel.ItemType.PreviewPhotos
                )
            )

            add(
                MediaModel.Item(
                    MediaModel.ItemType.PreviewVideo
                )
            )
        }
    }

    fun loginWithVMSIfNeeded(vehiclesVMS: VehiclesVMS): Observable<Unit> {
        if (!vehiclesVMS.isRequiredVMSjSession) return Observable.just(Unit)
        // A session already stored for this server makes a new login unnecessary
        val jSession = vcsTracking().mapJSessionVMS[vehiclesVMS.serverIP]
        if (!jSession.isNullOrEmpty()) return Observable.just(Unit)

        // The login result is discarded so that every branch returns Observable<Unit>, while login
        // errors still pass through to subscribers.
        return vmsUseCase.loginWithVMS(vehiclesVMS.serverIP)
            .map { }
    }
}
