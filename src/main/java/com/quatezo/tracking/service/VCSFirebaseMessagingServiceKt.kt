/*
 * Maps a push message's data map and body into a typed NotificationArgs for the message type named
 * in the data. Each branch reads the keys its type needs from the data map. When the body is null
 * or blank, it builds a fallback body from those values. It returns the matching NotificationArgs
 * subtype, or null for an unrecognised type. JvmName fixes the Java class name under which this
 * top-level function is exposed.
 */
@file:JvmName("VCSFirebaseMessagingServiceKt")

package com.quatezo.tracking.service

import com.quatezo.tracking.ui.component.notification.NotificationArgs
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryModel

fun extractNotificationData(messageBody: String?, data: Map<String, String>): NotificationArgs? {
    // Every lookup defaults a missing key to an empty string, so the string fields of the result
    // are never null.
    val messageType = data[NotificationHistoryModel.DataKeys.MessageType.key] ?: ""
    val carPlate = data[NotificationHistoryModel.DataKeys.CarPlate.key] ?: ""
    val sendTime = data[NotificationHistoryModel.DataKeys.SendTime.key] ?: ""
    val title = data[NotificationHistoryModel.DataKeys.MessageTitle.key] ?: ""

    return when {
        // Matching compares against the type's string form, so the data value must equal it
        // exactly; for a type of 1, "1" matches but "01" does not.
        messageType == NotificationHistoryModel.NotificationType.VehicleAlertService.type.toString() -> {
            val expiredService = data[NotificationHistoryModel.DataKeys.ExpiredService.key] ?: ""
            // The fallback text is used only for a null, empty or whitespace-only body; the
            // service passes a non-null body, so for it only the empty and whitespace cases apply.
            val body = if (messageBody.isNullOrBlank()) {
                String.format("Xe %s hết hạn dịch vụ ngày %s", carPlate, expiredService)
            } else {
                messageBody
            }

            NotificationArgs.VehicleAlertService(
                title,
                body,
                carPlate,
                expiredService,
                sendTime,
            )
        }

        messageType == NotificationHistoryModel.NotificationType.VehicleAlertRuntime.type.toString() -> {
            val currentRunning = data[NotificationHistoryModel.DataKeys.CurrentRunning.key] ?: ""
            val body = if (messageBody.isNullOrBlank()) {
                String.format("Xe %s đã lái xe liên tục %s phút", carPlate, currentRunning)
            } else {
                messageBody
            }

            NotificationArgs.VehicleAlertRuntime(
                title,
                body,
                carPlate,
                currentRunning,
                sendTime,
            )
        }

        messageType == NotificationHistoryModel.NotificationType.VehicleAlertSpeeding.type.toString() -> {
            val speed = data[NotificationHistoryModel.DataKeys.Speed.key] ?: ""
            // maxSpeed only feeds the fallback text; the returned args carry speed but not the
            // maximum.
            val maxSpeed = data[NotificationHistoryModel.DataKeys.MaxSpeed.key] ?: ""
            val body = if (messageBody.isNullOrBlank()) {
                String.format(
                    "Xe %s chạy tốc độ %s, tốc độ tối đa cho phép %s km/h,",
                    carPlate,
                    speed,
                    maxSpeed
                )
            } else {
                messageBody
            }

            NotificationArgs.VehicleAlertSpeeding(
                title,
                body,
                carPlate,
                speed,
                sendTime,
            )
        }

        messageType == NotificationHistoryModel.NotificationType.VehicleAlertFuel.type.toString() -> {
            // A missing or non-numeric value becomes 0.0, so a payload with neither fuel key
            // yields a change of 0.0.
            val fuelAfterValue =
                data[NotificationHistoryModel.DataKeys.FuelAfter.key]?.toFloatOrNull() ?: 0.0f
            val fuelBeforeValue =
                data[NotificationHistoryModel.DataKeys.FuelBefore.key]?.toFloatOrNull() ?: 0.0f
            // The change is after minus before: after "30.5" and before "20" give 10.5, while
            // after "15" and before "20" give -5.0.
            val fuel = fuelAfterValue - fuelBeforeValue
            val address = data[NotificationHistoryModel.DataKeys.Address.key] ?: ""
            val fuelTime = data[NotificationHistoryModel.DataKeys.FuelTime.key] ?: ""
            val body = if (messageBody.isNullOrBlank()) {
                // %.2f renders the change with two decimals, 10.5 as "10.50". Without an explicit
                // locale, String.format uses the device's default locale, which may use a comma as
                // the decimal separator.
                String.format(
                    "Xe %s có biến động nhiên liệu trước %.2f(l) , lúc %s, tại %s",
                    carPlate,
                    fuel,
                    fuelTime,
                    address
                )
            } else {
                messageBody
            }
            NotificationArgs.VehicleAlertFuel(
                title,
                body,
                carPlate,
                fuel,
                fuelTime,
                address,
                sendTime,
            )
        }

        messageType == NotificationHistoryModel.NotificationType.News.type.toString() -> {
            val link = data[NotificationHistoryModel.DataKeys.Link.key] ?: ""

            // News ignores the title key and has no fallback text; a null body becomes an empty
            // string.
            NotificationArgs.News(messageBody ?: "", link)
        }

        messageType == NotificationHistoryModel.NotificationType.LostSignal.type.toString() -> {
            val address = data[NotificationHistoryModel.DataKeys.Address.key] ?: ""
            val noSignal = data[NotificationHistoryModel.DataKeys.NoSignal.key] ?: ""
            // Only the exact value "0" means GPS; any other value, including a missing key, is
            // reported as GPRS.
            val signal = if (noSignal == "0") "GPS" else "GPRS"
            val lastTime = data[NotificationHistoryModel.DataKeys.LastTime.key] ?: ""
            val body = if (messageBody.isNullOrBlank()) {
                String.format("Xe %s mất tín hiệu %s lúc %s, tại %s", carPlate, signal, lastTime, address)
            } else {
                messageBody
            }

            NotificationArgs.LostSignal(
                title,
                body,
                carPlate,
                lastTime,
                signal,
                address,
            )
        }

        else -> {
            // For an unknown or missing type, the service sends no broadcast and attaches no args
            // to its launch intent.
            null
        }
    }
}
