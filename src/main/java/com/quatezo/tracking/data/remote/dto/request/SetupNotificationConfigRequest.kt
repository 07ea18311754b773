/*
 * Turns one notification Type on or off for a user's device; DeviceType defaults to "Android".
 */
package com.quatezo.tracking.data.remote.dto.request

data class SetupNotificationConfigRequest(
    val UserID: String,
    val DeviceID: String,
    val DeviceType: String = "Android",
    val Type: String,
    val IsOn: Boolean
)
