package com.quatezo.tracking.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Data class representing the response of a delete notifications operation.
 * This class is used to parse the JSON response from the server when deleting notifications.
 *
 * @property status The status of the delete operation.
 * This field is marked with [SerializedName] to map the JSON key "Status" to the Kotlin property "status".
 */
data class DeleteNotificationsResponse(

    /**
     * The status of the delete operation.
     * This field is marked with [SerializedName] to map the JSON key "Status" to the Kotlin property "status".
     */
    @SerializedName("Status")
    val status: String? = null
)
