/*
 * Holds the types of the trip screen: error types for invalid selections, request bodies for paged
 * and full trip queries, and action kinds.
 */
package com.quatezo.tracking.ui.component.tripsreport.main

class TripModel {
    class MustLessThan5Day : Error()
    class VehicleSelectedIsNull : Error()
    class InvalidTimeRange : Error()

    /**
     * Every field is a nullable string, even Index and Size; IsExport defaults to the text
     * "false", not a boolean.
     */
    data class TripPagingRequest(
        val CarPlate: String?,
        val FromDate: String?,
        val ToDate: String?,
        val Index: String?,
        val Size: String?,
        val IsExport: String = "false"
    )

    /**
     * This is the same as the paged request but without Index and Size.
     */
    data class TripAllRequest(
        val CarPlate: String?,
        val FromDate: String?,
        val ToDate: String?,
        val IsExport: String = "false"
    )

    enum class ActionType {
        Reset,
        EmptyList
    }
}
