/*
 * Maps a notification type code, given as a string, to the drawable for its status icon by
 * comparing it with the string form of each NotificationType's type. The three alert types switch
 * between a bright icon and a grey or stopped icon by read state. News always shows one icon, and
 * any code that matches nothing falls back to a bell.
 */
@file:JvmName("NotificationAdapterKt")

package com.quatezo.tracking.ui.component.notification.main.adapter

import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryModel.NotificationType.News
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryModel.NotificationType.VehicleAlertRuntime
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryModel.NotificationType.VehicleAlertService
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryModel.NotificationType.VehicleAlertSpeeding

/**
 * isUnRead defaults to true when omitted. For example, an unread runtime alert gives car_nosign_up
 * and a read one gives car_stop_up, which is the same icon as a read speeding alert.
 */
fun String.toNotificationImageStatus(isUnRead: Boolean = true) =
    when (this) {
        VehicleAlertService.type.toString() -> {
            if (isUnRead) {
                R.drawable.ic_baseline_warning_24
            } else {
                R.drawable.ic_baseline_warning_grey_24
            }
        }
        VehicleAlertRuntime.type.toString() -> {
            if (isUnRead) {
                R.drawable.car_nosign_up
            } else {
                R.drawable.car_stop_up
            }
        }
        VehicleAlertSpeeding.type.toString() -> {
            if (isUnRead) {
                R.drawable.car_overspeed_up
            } else {
                R.drawable.car_stop_up
            }
        }
        News.type.toString() -> {
            R.drawable.ic_newspaper_variant
        }
        else -> {
            R.drawable.ic_bell_ring
        }
    }
