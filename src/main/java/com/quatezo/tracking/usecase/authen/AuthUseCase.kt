/*
 * Signs a user in and out and passes account and notification calls to a remote DataSource and a
 * LocalRepository, writing login results into the shared App.shared.vcsTracking object. Login runs
 * as one Rx chain: authenticate, cache the user and credentials, fetch four server options in
 * parallel and store them, then fetch the vehicles and two permission lists. The private fetch
 * helpers read vcsTracking.user with !!, so they work only after login has set that user. Logout
 * clears shared state, sends an empty messaging token in the background, then removes local
 * account data. The remaining overrides delegate to a single repository call.
 */
package com.quatezo.tracking.usecase.authen

import com.google.firebase.messaging.FirebaseMessaging
import com.quatezo.tracking.App
import com.quatezo.tracking.commons.Constants
import com.quatezo.tracking.data.DataSource
import com.quatezo.tracking.data.local.LocalRepository
import com.quatezo.tracking.data.local.model.AccountCaching
import com.quatezo.tracking.data.remote.dto.Authentication
import com.quatezo.tracking.data.remote.dto.NotificationHistoryRp
import com.quatezo.tracking.data.remote.dto.NotificationStatusRp
import com.quatezo.tracking.data.remote.dto.UserPermission
import com.quatezo.tracking.data.remote.dto.VehicleList
import com.quatezo.tracking.data.remote.dto.response.DeleteNotificationsResponse
import com.quatezo.tracking.data.remote.dto.vms.PushFirebaseTokenRp
import com.quatezo.tracking.ui.component.login.LoginModel
import com.quatezo.tracking.ui.component.main.MainModel
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryModel
import com.quatezo.tracking.ui.component.setting.main.SettingModel
import com.quatezo.tracking.utils.extension.getAndroidID
import com.quatezo.tracking.utils.extension.uiNetworkScheduler
import com.quatezo.tracking.utils.model.NTuple4
import io.reactivex.Observable
import javax.inject.Inject
import timber.log.Timber

class AuthUseCase @Inject constructor(
    private val dataRepository: DataSource
) : IAuthUseCase {
    /**
     * Field-injected after construction, so any method that reads it before injection completes
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var localRepository: LocalRepository

    override fun login(userName: String, password: String): Observable<Boolean> {
        return dataRepository.requestLogin(userName, password)
            .flatMap {
                // Set before the later steps because getAllVehicle and the permission helpers read
                // user with !! and would throw without it.
                App.shared.vcsTracking.user = it
                // zip emits only after both local saves emit; an error from either fails the whole
                // login.
                Observable.zip(
                    localRepository.saveUser(it),
                    localRepository.addOrUpdateAccount(userName, password)
                ) { _, _ -> true }
            }
            .flatMap {
                // The four option requests run together; zip emits one tuple only once each has
                // emitted, and any single failure fails the login.
                Observable.zip(
                    getBaseUrl(),
                    getAccountVMS(),
                    getServerIpCamsNewFlow(),
                    getPortPlayCamVCS()
                ) { baseUrl, accountVMS, serverIp, vcsPortPlayVideo ->
                    NTuple4(baseUrl, accountVMS, serverIp, vcsPortPlayVideo)
                }
            }
            .map {
                // t1 to t4 match the zip argument order above, so reordering the zip sources would
                // assign values to the wrong fields.
                App.shared.vcsTracking.baseUrl = it.t1
                App.shared.vcsTracking.accountVMS = it.t2
                App.shared.vcsTracking.addIpServerNewFlow(it.t3)
                App.shared.vcsTracking.vcsPortPlayVideo = it.t4
                it
            }
            .flatMap {
                // The login emits getExtraData's true, so the login result is emitted only after
                // vehicles and both permission lists have also loaded.
                getExtraData()
            }
    }

    override fun checkLogin(userName: String, password: String): Observable<Authentication> {
        return dataRepository.requestLogin(userName, password)
    }

    override fun changePassword(params: SettingModel.ChangePasswordRequest): Observable<Boolean> {
        return dataRepository.changePassword(params)
    }

    override fun logout(isRemoveAccountOnDevice: Boolean): Observable<Boolean> {
        // Captured before logout() runs, so the id is still available to the token push whatever
        // logout() resets.
        val userId = App.shared.vcsTracking.user?.userID
        App.shared.vcsTracking.logout()
        // Runs with its own subscription and is not part of the returned Observable, so its
        // outcome never affects the logout result.
        pushEmptyFirebaseMessagingToken(userId)
        return if (isRemoveAccountOnDevice) {
            localRepository.getCurrentUser()
                .flatMap {
                    // A null or empty user name skips account removal and just emits true, so the
                    // chain still reaches saveUser(null).
                    if (!it.userName.isNullOrEmpty()) {
                        return@flatMap localRepository.removeAccount(it.userName!!)
                    }
                    Observable.just(true)
                }
                .flatMap {
                    // Both branches end by saving a null user, so the device no longer holds a
                    // current user after logout.
                    localRepository.saveUser(null)
                }
        } else {
            localRepository.saveUser(null)
        }
    }

    override fun getAddressByGoogleMap(): Observable<Boolean> {
        return localRepository.getAddressBasedOn()
    }

    override fun setGetAddressByGoogleMap(isGoogle: Boolean): Observable<Boolean> {
        return localRepository.saveGetAddressBasedOn(isGoogle)
    }

    override fun pushFirebaseToken(params: MainModel.FirebaseTokenRemote): Observable<PushFirebaseTokenRp> {
        return dataRepository.pushFirebaseToken(params)
    }

    override fun getNotificationHistory(params: NotificationHistoryModel.NotificationHistoryRequest): Observable<List<NotificationHistoryRp.NotificationHistory>> {
        return dataRepository.getNotificationHistory(params)
    }

    override fun getNotificationCount(params: NotificationHistoryModel.NotificationHistoryRequest): Observable<Int> {
        return dataRepository.getNotificationCount(params)
    }

    override fun markSeenNotification(params: NotificationHistoryModel.NotificationMarkReadByTimeRequest): Observable<NotificationStatusRp> {
        return dataRepository.markSeenNotification(params)
    }

    override fun markSeenNotification(params: NotificationHistoryModel.NotificationMarkReadRequest): Observable<NotificationStatusRp> {
        return dataRepository.markSeenNotification(params)
    }

    override fun deleteNotification(params: NotificationHistoryModel.NotificationDeleteRequest): Observable<NotificationStatusRp> {
        return dataRepository.deleteNotification(params)
    }

    override fun deleteNotifications(params: List<Int>): Observable<DeleteNotificationsResponse> {
        return dataRepository.deleteNotifications(params)
    }

    fun isSigned(): Observable<Boolean> {
        return localRepository.isSigned()
    }

    fun getCurrentUser(): Observable<Authentication> {
        return localRepository.getCurrentUser()
    }

    fun getListAccountExist(): Observable<List<AccountCaching>> {
        return localRepository.getListAccountExist()
    }

    private fun getBaseUrl(): Observable<String> {
        // The raw option value is normalised by makeBaseURL before it is stored as the API base
        // URL.
        val option = LoginModel.Option("url-api")
        return dataRepository.requestGetOptions(option)
            .map { baseUrl ->
                baseUrl.makeBaseURL()
            }
    }

    private fun getServerIpCamsNewFlow(): Observable<List<String>> {
        val option = LoginModel.Option("vmss-ips")
        return dataRepository.requestGetOptions(option)
            .map {
                // Splits on ";", so "a;b" gives ["a","b"], an empty value gives [""] and a
                // trailing ";" adds an empty last entry.
                val listIp: List<String> = it.split(";")
                listIp
            }
    }

    private fun getPortPlayCamVCS(): Observable<String> {
        val option = LoginModel.Option("vmss-play-port")
        return dataRepository.requestGetOptions(option)
    }

    private fun getExtraData(): Observable<Boolean> {
        // All three requests must emit before the shared vehicle and permission lists are
        // replaced; each list is copied with toMutableList.
        return Observable.zip(getAllVehicle(), getUserPermission(), getPermissionReport()) { t1, t2, t3 ->

            App.shared.vcsTracking.vehicles = t1.toMutableList()
            App.shared.vcsTracking.userPermissions = t2.toMutableList()
            App.shared.vcsTracking.reportPermissions = t3.toMutableList()
            return@zip true
        }
    }

    /**
     * Throws if no user is set or its userType is null, while a null groupID is sent as an empty
     * string.
     */
    private fun getAllVehicle(): Observable<List<VehicleList>> {
        return dataRepository.requestGetAllVehicle(
            LoginModel.VehiclesRequest(
                App.shared.vcsTracking.user!!.userID,
                App.shared.vcsTracking.user!!.groupID ?: "",
                App.shared.vcsTracking.user!!.userType!!
            )
        )
    }

    private fun getUserPermission(): Observable<List<UserPermission>> {
        val userID: Int = App.shared.vcsTracking.user!!.userID
        return dataRepository.requestGetUserPermissions(
            LoginModel.UserPermissionRequest(
                userID,
                Constants.TypePermission.UserPermission
            )
        )
    }

    /**
     * Same request as getUserPermission but with the report permission type, so the two lists
     * differ only by that constant.
     */
    private fun getPermissionReport(): Observable<List<UserPermission>> {
        val userID: Int = App.shared.vcsTracking.user!!.userID
        return dataRepository.requestGetUserPermissions(
            LoginModel.UserPermissionRequest(
                userID,
                Constants.TypePermission.ReportPermission
            )
        )
    }

    private fun getAccountVMS(): Observable<Pair<String, String>> {
        val option = LoginModel.Option("vms-account")
        return dataRepository.requestGetOptions(option).map {
            // "x/y" gives ("x","y"), "x/y/z" gives ("x","z"), and a value without "/" gives the
            // whole string as both parts.
            val keyPair = it.split("/")
            Pair(keyPair.first(), keyPair.last())
        }
    }

    private fun pushEmptyFirebaseMessagingToken(userId: Int?) {
        // With no user id there is nothing to unregister, so the method returns without deleting
        // the token or calling the server.
        val _userId = userId ?: return
        // A failure deleting the local token is only logged, and the empty token is still pushed
        // to the server.
        try {
            FirebaseMessaging.getInstance().deleteToken()
        } catch (err: Throwable) {
            Timber.e(err)
        }
        // DeviceToken is empty to mark this device as having no token for the user.
        val remote = MainModel.FirebaseTokenRemote(
            UserID = _userId.toString(),
            DeviceID = App.context.getAndroidID(),
            DeviceToken = ""
        )
        // The server response is ignored and only errors are logged.
        dataRepository
            .pushFirebaseToken(remote)
            .uiNetworkScheduler()
            .subscribe({}, {
                Timber.e(it)
            })
    }
}

private fun String.makeBaseURL(): String {
    // Removes every double quote and then appends "/api/", so the value "\"host\"" becomes
    // "host/api/".
    val url: String = this.replace("\"", "")
    return "$url/api/"
}
