/*
 * Carries the parameters of a vehicles-around request; all six fields, including coordinates and
 * distance, are nullable Strings.
 */
package com.quatezo.tracking.ui.component.map

class MapVehicleModel {

    data class VehicleAroundRequest(
        val UserID: String?,
        val GroupID: String?,
        val UserType: String?,
        val Distance: String?,
        val Lat: String?,
        val Lng: String?
    )
}
