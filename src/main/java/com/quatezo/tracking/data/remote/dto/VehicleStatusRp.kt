/*
 * Pairs a nullable total count with a nullable list of VehicleStatus rows.
 */
package com.quatezo.tracking.data.remote.dto

data class VehicleStatusRp(
    val total: Int?,
    var rows: List<VehicleStatus>? = null,
)
