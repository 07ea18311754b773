/*
 * Contract for computing the LatLng a given fraction of the way between two positions.
 */
package com.quatezo.tracking.ui.component.map.widget

import com.google.android.gms.maps.model.LatLng

interface LatLngInterpolator {
    fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng
}
