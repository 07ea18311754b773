/*
 * Maps notification arguments to an image and to whether an event broadcast is due. getImageSrc
 * turns each known subtype into the type value of the matching NotificationType, as a string, and
 * then passes it to toNotificationImageStatus. Any subtype not listed there becomes "-1".
 * shouldSendEventBroadcastReceiver is true only for the five alert and lost-signal subtypes.
 */
@file:JvmName("NotificationArgsKt")

package com.quatezo.tracking.ui.component.notification

import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryModel
import com.quatezo.tracking.ui.component.notification.main.adapter.toNotificationImageStatus

/**
 * For example, a LostSignal argument yields NotificationType.LostSignal.type as text, and that
 * text is then converted to an image value.
 */
fun NotificationArgs.getImageSrc(): Int {
    return this.let { arg ->
        (
            when(this) {
                is NotificationArgs.News -> NotificationHistoryModel.NotificationType.News.type.toString()
                is NotificationArgs.VehicleAlertService -> NotificationHistoryModel.NotificationType.VehicleAlertService.type.toString()
                is NotificationArgs.VehicleAlertRuntime -> NotificationHistoryModel.NotificationType.VehicleAlertRuntime.type.toString()
                is NotificationArgs.VehicleAlertSpeeding -> NotificationHistoryModel.NotificationType.VehicleAlertSpeeding.type.toString()
                is NotificationArgs.VehicleAlertFuel -> NotificationHistoryModel.NotificationType.VehicleAlertFuel.type.toString()
                is NotificationArgs.LostSignal -> NotificationHistoryModel.NotificationType.LostSignal.type.toString()
                else -> "-1"
            }
        ).toNotificationImageStatus()
    }
}

/**
 * News and any other subtype return false, so only alert-style notifications trigger the event
 * broadcast.
 */
fun NotificationArgs.shouldSendEventBroadcastReceiver(): Boolean {
    return this is NotificationArgs.VehicleAlertService ||
            this is NotificationArgs.VehicleAlertRuntime ||
            this is NotificationArgs.VehicleAlertSpeeding ||
            this is NotificationArgs.VehicleAlertFuel ||
            this is NotificationArgs.LostSignal
}
