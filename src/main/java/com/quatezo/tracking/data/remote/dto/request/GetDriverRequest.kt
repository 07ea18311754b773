/*
 * Carries a group id and search text for a driver request.
 */
package com.quatezo.tracking.data.remote.dto.request

data class GetDriverRequest(
    val GroupID: String,
    val Search: String
)
