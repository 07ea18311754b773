package com.quatezo.tracking.data.remote.dto.response

import com.google.gson.annotations.SerializedName

import okhttp3.internal.and

/**
 * Represents the response of a request to get the notification configuration.
 *
 * This data class is used to parse the JSON response from the server when requesting the notification configuration.
 *
 * @property config The notification configuration bit flags. This property is null if the configuration is not available.
 */
data class GetNotificationConfigResponse(
    /**
     * The notification configuration bit flags. This property is null if the configuration is not available.
     */
    @SerializedName("NotifyConfig")
    val config: Int? = null
) {
    /**
     * Checks if the notification flag 1 is set.
     */
    fun isEnableExpired(): Boolean {
        // toByte keeps only the low 8 bits of config, so higher bits never count. For example, 261
        // (0x105) becomes 5 and reports flags 1 and 4 only. A null config reads as 0, so every
        // check returns false.
        val byte = (config ?: 0).toByte()
        return (byte and 1) == 1
    }

    /**
     * Checks if the notification flag 2 is set.
     */
    fun isEnableRunningTime(): Boolean {
        val byte = (config ?: 0).toByte()
        return (byte and 2) == 2
    }

    /**
     * Checks if the notification flag 4 is set.
     */
    fun isEnableOverSpeed(): Boolean {
        val byte = (config ?: 0).toByte()
        return (byte and 4) == 4
    }

    /**
     * Checks if the notification flag 8 is set.
     */
    fun isEnableCommons(): Boolean {
        val byte = (config ?: 0).toByte()
        return (byte and 8) == 8
    }

    /**
     * Checks if the notification flag 16 is set.
     */
    fun isEnableNews(): Boolean {
        val byte = (config ?: 0).toByte()
        return (byte and 16) == 16
    }

    /**
     * Checks if the notification flag 32 is set.
     */
    fun isEnableFuel(): Boolean {
        val byte = (config ?: 0).toByte()
        return (byte and 32) == 32
    }

    /**
     * Checks if the notification flag 128 is set.
     */
    fun isEnableLostSignal(): Boolean {
        val byte = (config ?: 0).toByte()
        // Bit 7 makes the byte negative, yet the result still equals 128. This is because the byte
        // is widened to Int before the and, and the mask drops the sign-extended upper bits.
        return (byte and 128) == 128
    }
}
