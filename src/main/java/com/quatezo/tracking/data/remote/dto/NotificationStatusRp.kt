/*
 * Holds the "Status" string Gson reads from a response, possibly null.
 */
package com.quatezo.tracking.data.remote.dto

import com.google.gson.annotations.SerializedName

data class NotificationStatusRp(
    @SerializedName("Status")
    val status: String?,
)
