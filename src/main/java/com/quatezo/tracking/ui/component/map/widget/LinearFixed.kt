package com.quatezo.tracking.ui.component.map.widget

import com.google.android.gms.maps.model.LatLng

/**
 * Linear interpolator which takes the shortest longitude path across the 180th meridian
 */
class LinearFixed : LatLngInterpolator {
    override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
        val lat = (b.latitude - a.latitude) * fraction + a.latitude
        var lngDelta = b.longitude - a.longitude
        // Take the shortest path across the 180th meridian.
        if (Math.abs(lngDelta) > 180) {
            // Example: 170 to -170 gives a delta of -340, corrected to 20, so the path crosses
            // 180. Midway longitude may exceed 180; LatLng wraps it back into range.
            lngDelta -= Math.signum(lngDelta) * 360
        }
        val lng = (lngDelta) * fraction + a.longitude
        return LatLng(lat, lng)
    }
}
