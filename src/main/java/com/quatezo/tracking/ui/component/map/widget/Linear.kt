/*
 * Interpolates latitude and longitude independently along a straight line between two points.
 */
package com.quatezo.tracking.ui.component.map.widget

import com.google.android.gms.maps.model.LatLng

/**
 * Plain linear interpolator of latitude and longitude
 */
class Linear : LatLngInterpolator {
    override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
        // Fraction 0 returns a and fraction 1 returns b; for example, a 10, b 20 and fraction 0.25
        // give 12.5.
        val lat = (b.latitude - a.latitude) * fraction + a.latitude
        val lngDelta = b.longitude - a.longitude
           val lng = (lngDelta) * fraction + a.longitude
        return LatLng(lat, lng)
    }
}
