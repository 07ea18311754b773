/*
 * Animates a map marker from its current position to a target over one second by re-posting one
 * Runnable about every 16 ms. Each frame turns elapsed time into linear progress, eases it with an
 * accelerate-decelerate curve, and maps the eased fraction to a coordinate through the supplied
 * interpolator.
 */
package com.quatezo.tracking.ui.component.map.widget

import android.os.Handler
import android.os.SystemClock
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

fun Marker.moveAnimation(finalPosition: LatLng, latLngInterpolator: LatLngInterpolator) {
    val startPosition: LatLng = this.position
    // This Handler is bound to the calling thread's Looper, so the function must be called from a
    // thread that has one.
    val handler = Handler()
    val start = SystemClock.uptimeMillis()
    val interpolator: Interpolator = AccelerateDecelerateInterpolator()
    val durationInMs = 1000F

    handler.post(object : Runnable {
        var elapsed: Long = 0
        var t = 0F
        var v = 0F
        override fun run() {
            // Calculate progress using interpolator
            elapsed = SystemClock.uptimeMillis() - start
            // For example, 500 ms elapsed gives t = 0.5, which the easing curve maps to 0.5. Once
            // t reaches 1 or more, no further frame is posted.
            t = elapsed / durationInMs
            v = interpolator.getInterpolation(t)
            position = latLngInterpolator.interpolate(v, startPosition, finalPosition)

            // Repeat till progress is complete.
            if (t < 1) {
                // Post again 16ms later.
                handler.postDelayed(this, 16)
            }
        }
    })
}
