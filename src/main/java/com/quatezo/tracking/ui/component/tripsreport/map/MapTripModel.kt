/*
 * Holds the three playback speed steps for replaying a trip.
 */
package com.quatezo.tracking.ui.component.tripsreport.map

class MapTripModel {
    enum class ReviewSpeed{
        slow,
        medium,
        fast
    }
}
