/*
 * Maps each notification setting type to its UI text, to the numeric type code sent to the server,
 * and to its current on/off flag in a fetched config response. Each mapping is a when expression
 * with no else branch, so adding a ConfigType constant will not compile until every mapping here
 * handles it. The view model reads isEnable to work out the new state of a setting, and sends
 * intType, when the user toggles that setting.
 */
package com.quatezo.tracking.ui.component.setting.notification

import androidx.annotation.StringRes
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.response.GetNotificationConfigResponse
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryModel

/**
 * The annotation sits on the getter so lint checks that callers use the returned Int as a string
 * resource id, not as a plain number.
 */
@get:StringRes
val NotificationSettingModel.ConfigType.title: Int
    get() = when (this) {
        NotificationSettingModel.ConfigType.ExpiredService -> R.string.NotificationConfigExpired
        NotificationSettingModel.ConfigType.RunningTime -> R.string.NotificationConfigRunningTime
        NotificationSettingModel.ConfigType.OverSpeed -> R.string.NotificationConfigOverSpeed
        NotificationSettingModel.ConfigType.Commons -> R.string.NotificationConfigCommon
        NotificationSettingModel.ConfigType.News -> R.string.NotificationConfigNew
        NotificationSettingModel.ConfigType.Fuel -> R.string.NotificationConfigFuel
        NotificationSettingModel.ConfigType.LostSignal -> R.string.NotificationConfigLostSignal
    }

/**
 * Gives the longer explanatory text for each type, paired one to one with title, and under the
 * same resource-id rule.
 */
@get:StringRes
val NotificationSettingModel.ConfigType.description: Int
    get() = when (this) {
        NotificationSettingModel.ConfigType.ExpiredService -> R.string.NotificationConfigExpiredDes
        NotificationSettingModel.ConfigType.RunningTime -> R.string.NotificationConfigRunningTimeDes
        NotificationSettingModel.ConfigType.OverSpeed -> R.string.NotificationConfigOverSpeedDes
        NotificationSettingModel.ConfigType.Commons -> R.string.NotificationConfigCommonDes
        NotificationSettingModel.ConfigType.News -> R.string.NotificationConfigNewDes
        NotificationSettingModel.ConfigType.Fuel -> R.string.NotificationConfigFuelDes
        NotificationSettingModel.ConfigType.LostSignal -> R.string.NotificationConfigLostSignalDes
    }

/**
 * Setting types reuse the notification history type codes, but the names do not always match: for
 * example, RunningTime maps to VehicleAlertRuntime and ExpiredService maps to VehicleAlertService.
 * Go by these branches, not by the names. The value is turned into a string for the Type field of
 * the setup request.
 */
val NotificationSettingModel.ConfigType.intType: Int
    get() = when (this) {
        NotificationSettingModel.ConfigType.ExpiredService -> NotificationHistoryModel.NotificationType.VehicleAlertService.type
        NotificationSettingModel.ConfigType.RunningTime -> NotificationHistoryModel.NotificationType.VehicleAlertRuntime.type
        NotificationSettingModel.ConfigType.OverSpeed -> NotificationHistoryModel.NotificationType.VehicleAlertSpeeding.type
        NotificationSettingModel.ConfigType.Commons -> NotificationHistoryModel.NotificationType.Commons.type
        NotificationSettingModel.ConfigType.News -> NotificationHistoryModel.NotificationType.News.type
        NotificationSettingModel.ConfigType.Fuel -> NotificationHistoryModel.NotificationType.VehicleAlertFuel.type
        NotificationSettingModel.ConfigType.LostSignal -> NotificationHistoryModel.NotificationType.LostSignal.type
    }

/**
 * Reads the state the server reported for one type. toggleSetting negates this result to get the
 * value it sends, so it must read the same response the displayed list was built from.
 */
fun GetNotificationConfigResponse.isEnable(type: NotificationSettingModel.ConfigType): Boolean {
    return when (type) {
        NotificationSettingModel.ConfigType.ExpiredService -> isEnableExpired()
        NotificationSettingModel.ConfigType.RunningTime -> isEnableRunningTime()
        NotificationSettingModel.ConfigType.OverSpeed -> isEnableOverSpeed()
        NotificationSettingModel.ConfigType.Commons -> isEnableCommons()
        NotificationSettingModel.ConfigType.News -> isEnableNews()
        NotificationSettingModel.ConfigType.Fuel -> isEnableFuel()
        NotificationSettingModel.ConfigType.LostSignal -> isEnableLostSignal()
    }
}
