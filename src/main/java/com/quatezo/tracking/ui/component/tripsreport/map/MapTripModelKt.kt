/*
 * Gives each playback speed step its tick period, its label and the step after it in a wrapping
 * cycle.
 */
@file:JvmName("MapTripModelKt")

package com.quatezo.tracking.ui.component.tripsreport.map

import com.quatezo.tracking.ui.component.tripsreport.map.MapTripModel.ReviewSpeed

/**
 * Period per point in ms: slow 300, medium 200, anything else 10.
 */
fun ReviewSpeed.toSpeed() = when(this){
    ReviewSpeed.slow -> 300L
    ReviewSpeed.medium -> 200L
    else -> 10L
}

fun ReviewSpeed.toText() = when(this){
    ReviewSpeed.slow -> "1X"
    ReviewSpeed.medium -> "2X"
    else -> "3X"
}

fun ReviewSpeed.next() = when(this){
    ReviewSpeed.slow -> ReviewSpeed.medium
    ReviewSpeed.medium -> ReviewSpeed.fast
    else -> ReviewSpeed.slow
}
