/*
 * Loads notification history one page at a time and runs the mark read and delete calls, pushing
 * results to subscribers through PublishSubjects. Paging state is kept in currentIndex,
 * isRequesting and currentType. setFilterType and reset restart paging. Mark and delete calls only
 * log their failures, and they signal success on psNotificationsMarkSeenLive.
 */
package com.quatezo.tracking.ui.component.notification.main

import com.quatezo.tracking.data.remote.dto.NotificationHistoryRp
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.usecase.authen.AuthUseCase
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import timber.log.Timber

class NotificationHistoryViewModel @Inject constructor(val authUseCase: AuthUseCase) : BaseViewModel() {

    var isRequesting = false
        private set

    private val page = 50

    private var currentIndex = 0

    val psNotificationsLive = PublishSubject.create<List<NotificationHistoryRp.NotificationHistory>>()
    val psNotificationsMarkSeenLive = PublishSubject.create<Boolean>()

    private var currentType = NotificationHistoryModel.NotificationHistoryType.All
    val psNotificationsDeleteAllSuccess = PublishSubject.create<Boolean>()

    var deviceID = ""

    fun fetchNotifications() {
        // Ignores calls while a fetch is pending, so two overlapping calls cannot request the same
        // offset.
        if (isRequesting) return
        loadingLive.onNext(true)
        isRequesting = true

        authUseCase.getNotificationHistory(
            NotificationHistoryModel.NotificationHistoryRequest(
                UserID = vcsTracking().user?.userID.toString(),
                Status = currentType.type,
                Index = currentIndex.toString(),
                Size = page.toString(),
                DeviceID = deviceID
            )
        ).uiNetworkScheduler().subscribe({
            isRequesting = false
            // The offset grows by a full page even when the page is short, so 12 items at index 0
            // move it to 50. An empty page leaves it unchanged, so the next call requests the same
            // offset again.
            if (it.isNotEmpty()) currentIndex += page
            psNotificationsLive.onNext(it)
            loadingLive.onNext(false)
        }, {
            Timber.e(it)
            loadingLive.onNext(false)
            errorLive.onNext(it)
            isRequesting = false
        }).track(compositeDisposable)
    }

    fun markNotificationSeen(item: NotificationHistoryRp.NotificationHistory) {
        // Only an explicit true skips the call; a null isRead still sends the request.
        if (item.isRead == true) return

        authUseCase.markSeenNotification(
            NotificationHistoryModel.NotificationMarkReadRequest(
                ID = item.id.toString()
            )
        ).uiNetworkScheduler().subscribe({
            psNotificationsMarkSeenLive.onNext(true)
        }, {
            Timber.e(it)
        }).track(compositeDisposable)
    }

    fun deleteNotification(item: NotificationHistoryRp.NotificationHistory) {

        authUseCase.deleteNotification(
            NotificationHistoryModel.NotificationDeleteRequest(
                ID = item.id.toString()
            )
        ).uiNetworkScheduler().subscribe({
            psNotificationsMarkSeenLive.onNext(true)
        }, {
            Timber.e(it)
        }).track(compositeDisposable)
    }

    fun deleteNotifications(ids: List<Int>) {
        authUseCase
            .deleteNotifications(ids)
            .uiNetworkScheduler()
            .subscribe({
                // This emits on both subjects, while the single delete emits only on
                // psNotificationsMarkSeenLive.
                psNotificationsMarkSeenLive.onNext(true)
                psNotificationsDeleteAllSuccess.onNext(true)
            }, {
                Timber.e(it)
            }).track(compositeDisposable)
    }

    fun setFilterType(type: NotificationHistoryModel.NotificationHistoryType) {
        // Resetting first cancels any pending fetch, so its callback cannot move the offset or
        // clear the busy flag after paging restarts at 0 with the new Status.
        reset()
        currentType = type
        fetchNotifications()
    }

    fun reset() {
        // clear cancels pending mark and delete calls as well as fetches, but leaves the container
        // usable for later subscriptions.
        compositeDisposable.clear()
        isRequesting = false
        currentIndex = 0
    }
}
