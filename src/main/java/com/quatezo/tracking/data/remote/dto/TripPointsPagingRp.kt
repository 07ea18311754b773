/*
 * Wraps one page of PointTrip rows and a total; either may be null.
 */
package com.quatezo.tracking.data.remote.dto

data class TripPointsPagingRp(
    val total: Int?,
    val rows: List<PointTrip>?
)
