/*
 * Names a user and device for a notification-config request; DeviceType defaults to "Android".
 */
package com.quatezo.tracking.data.remote.dto.request

data class GetNotificationConfigRequest(
    val UserID: String,
    val DeviceID: String,
    val DeviceType: String = "Android"
)
