/*
 * Gson maps the reply's JSON key "Status" into a nullable status string.
 */
package com.quatezo.tracking.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class SetupNotificationConfigResponse(
    @SerializedName("Status") val status: String? = null
)
