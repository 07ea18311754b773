/*
 * Holds numeric user id and user type plus a string group id.
 */
package com.quatezo.tracking.data.remote.dto.request

data class GetVehicleWarningSdCardRequest(
    val userID: Int,
    val groupID: String,
    val userType: Int
)
