/*
 * Declares the account, push-token, address-lookup setting and notification operations, each
 * returning an RxJava Observable that delivers results only to subscribers.
 */
package com.quatezo.tracking.usecase.authen

import com.quatezo.tracking.data.remote.dto.Authentication
import com.quatezo.tracking.data.remote.dto.NotificationHistoryRp
import com.quatezo.tracking.data.remote.dto.NotificationStatusRp
import com.quatezo.tracking.data.remote.dto.response.DeleteNotificationsResponse
import com.quatezo.tracking.data.remote.dto.vms.PushFirebaseTokenRp
import com.quatezo.tracking.ui.component.main.MainModel
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryModel
import com.quatezo.tracking.ui.component.setting.main.SettingModel

import io.reactivex.Observable

interface IAuthUseCase {
    /**
     * checkLogin emits the whole Authentication object, while login, with the same two arguments,
     * emits only a Boolean.
     */
    fun checkLogin(
            userName: String,
            password: String
    ): Observable<Authentication>

    fun login(
            userName: String,
            password: String
    ): Observable<Boolean>

    fun logout(isRemoveAccountOnDevice: Boolean): Observable<Boolean>

    fun pushFirebaseToken(params: MainModel.FirebaseTokenRemote): Observable<PushFirebaseTokenRp>

    fun changePassword(params: SettingModel.ChangePasswordRequest): Observable<Boolean>

    fun setGetAddressByGoogleMap(isGoogle: Boolean): Observable<Boolean>

    fun getAddressByGoogleMap(): Observable<Boolean>

    fun getNotificationHistory(params: NotificationHistoryModel.NotificationHistoryRequest): Observable<List<NotificationHistoryRp.NotificationHistory>>

    /**
     * This overload and the next share a name and return type; Kotlin picks one at compile time
     * purely from the request class passed in.
     */
    fun markSeenNotification(params: NotificationHistoryModel.NotificationMarkReadByTimeRequest): Observable<NotificationStatusRp>

    fun markSeenNotification(params: NotificationHistoryModel.NotificationMarkReadRequest): Observable<NotificationStatusRp>

    fun getNotificationCount(params: NotificationHistoryModel.NotificationHistoryRequest): Observable<Int>

    fun deleteNotification(params: NotificationHistoryModel.NotificationDeleteRequest): Observable<NotificationStatusRp>

    /**
     * Unlike deleteNotification, this takes a bare list of Int values and answers with its own
     * DeleteNotificationsResponse type.
     */
    fun deleteNotifications(params: List<Int>) : Observable<DeleteNotificationsResponse>
}
