/*
 * Loads the user's notification settings for this device, turns them into list items, and toggles
 * single settings on the server. Both flows publish the resulting list on psFetchConfigSuccessful
 * and cache it in lastItemConfig. Toggling depends on currentConfig, which is set only after a
 * fetch has mapped a response, so a fetch must finish before a toggle sends anything.
 */
package com.quatezo.tracking.ui.component.setting.notification

import android.content.Context

import com.quatezo.tracking.data.remote.dto.request.GetNotificationConfigRequest
import com.quatezo.tracking.data.remote.dto.request.SetupNotificationConfigRequest
import com.quatezo.tracking.data.remote.dto.response.GetNotificationConfigResponse
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.vcsTracking
import com.quatezo.tracking.usecase.user.UserUseCase
import com.quatezo.tracking.utils.extension.getAndroidID
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.uiNetworkScheduler

import io.reactivex.subjects.PublishSubject

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

class NotificationSettingViewModel @Inject constructor(
    private val useCase: UserUseCase
) : BaseViewModel() {

    /**
     * Holds the raw response from the latest successful load, which is the source of each type's
     * current on/off state.
     */
    private var currentConfig: GetNotificationConfigResponse? = null

    val psFetchConfigSuccessful = PublishSubject.create<List<NotificationSettingModel.ItemSetting>>()

    /**
     * Holds the last list sent to observers, which is sent again after a failed toggle.
     */
    private var lastItemConfig: List<NotificationSettingModel.ItemSetting> = ArrayList()

    fun fetchNotificationSetting(context: Context) {
        getNotificationSetting(context)
            .uiNetworkScheduler()
            .subscribe({
                psFetchConfigSuccessful.onNext(it)
                lastItemConfig = it
            }) {
                Timber.e(it)
            }.track(compositeDisposable)
    }

    private fun getNotificationSetting(context: Context) =
        useCase.getNotificationConfig(
            GetNotificationConfigRequest(
                UserID = vcsTracking().user?.userID.toString(),
                DeviceID = context.getAndroidID()
            )
        ).map {
            // This is set inside map, before subscribers receive the list, so the stored config
            // and the emitted list always come from the same response.
            currentConfig = it
            NotificationSettingModel.getAllItemSetting(it)
        }

    fun toggleSetting(context: Context, type: NotificationSettingModel.ConfigType) {
        loadingLive.onNext(true)
        // If no config has loaded yet, the method returns here without sending a request.
        val currentConfig = this.currentConfig ?: return
        val isEnable = !currentConfig.isEnable(type)

        // Flip the setting on the server, then reload the whole config
        useCase.setupNotificationConfig(
            SetupNotificationConfigRequest(
                UserID = vcsTracking().user?.userID.toString(),
                DeviceID = context.getAndroidID(),
                Type = type.intType.toString(),
                IsOn = isEnable
            )
        )
            .flatMap { getNotificationSetting(context) }
            .delay(400, TimeUnit.MILLISECONDS)
            .uiNetworkScheduler()
            .subscribe({
                // A successful result arrives at least 400 ms after the reload completes. Under
                // RxJava's default delay behaviour, errors skip this wait.
                psFetchConfigSuccessful.onNext(it)
                lastItemConfig = it
                loadingLive.onNext(false)
            }) {
                Timber.e(it)
                loadingLive.onNext(false)
                errorLive.onNext(it)
                // Sending the last good list again lets observers redraw their switches with the
                // state they had before the failed toggle. This step is skipped if nothing has
                // loaded yet.
                if (lastItemConfig.isNotEmpty()) {
                    psFetchConfigSuccessful.onNext(lastItemConfig)
                }
            }.track(compositeDisposable)
    }
}
