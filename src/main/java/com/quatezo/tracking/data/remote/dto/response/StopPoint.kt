/*
 * Gson decodes a stop point from JSON into this class, matching each capitalized key named in
 * @SerializedName to a Kotlin property.
 */
package com.quatezo.tracking.data.remote.dto.response

import com.google.gson.annotations.SerializedName

/**
 * Only stopPointId is declared non-null; every other property is nullable, so callers must handle
 * keys that are missing from the payload.
 */
data class StopPoint(
    @SerializedName("StopPointID") val stopPointId: Int,
    @SerializedName("GroupID") val groupId: String?,
    @SerializedName("Type") val type: Int?,
    @SerializedName("Lat") val lat: Double?,
    @SerializedName("Lng") val lng: Double?,
    @SerializedName("StopPointName") val stopPointName: String?,
    @SerializedName("StopTime") val stopTime: Int?,
    @SerializedName("Note") val note: String?,
    @SerializedName("Direction") val direction: Int?,
    @SerializedName("Radius") val radius: Int?,
    @SerializedName("Icon") val icon: String?,
    @SerializedName("Width") val width: Int?,
    @SerializedName("Height") val height: Int?,
    @SerializedName("Address") val address: String?,
    @SerializedName("CanEdit") val canEdit: Boolean?
)
