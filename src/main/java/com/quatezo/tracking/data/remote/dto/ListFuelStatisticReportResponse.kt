/*
 * Holds a Gson-parsed fuel statistics report: detail rows plus summary running time, fuel and
 * distance totals.
 */
package com.quatezo.tracking.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so JSON keys that are missing stay null.
 */
data class ListFuelStatisticReportResponse(
    @SerializedName("Details")
    val details: List<ListFuelStatisticReport>? = null,

    @SerializedName("RunningTime")
    val runningTime: Int? = null,

    @SerializedName("FuelStart")
    val fuelStart: Double? = null,

    @SerializedName("FuelEnd")
    val fuelEnd: Double? = null,

    @SerializedName("FuelAdd")
    val fuelAdd: Double? = null,

    @SerializedName("FuelSub")
    val fuelSub: Double? = null,

    @SerializedName("Distance")
    val distance: Double? = null
)
