/*
 * Bridges map coordinates to Android location services: it measures straight-line distance in
 * kilometres and reverse-geocodes a point into a single address line. The geocoding result is
 * emitted through an RxJava Observable.
 */
package com.quatezo.tracking.utils.extension

import android.location.Geocoder
import android.location.Location

import com.google.android.gms.maps.model.LatLng

import io.reactivex.Observable

import timber.log.Timber

fun LatLng.toDistanceKm(to: LatLng): Float {
    val pointA = Location("point A")
    pointA.latitude = this.latitude
    pointA.longitude = this.longitude

    val pointB = Location("point B")
    pointB.latitude = to.latitude
    pointB.longitude = to.longitude

    // distanceTo gives metres, so 2500 m becomes 2.5.
    return (pointA.distanceTo(pointB) / 1000) // Exchange to kilometers
}

fun Geocoder.getAddress(location: LatLng): Observable<String> {
    // fromCallable defers the blocking lookup until subscription, so the subscriber's scheduler
    // decides the thread.
    return Observable.fromCallable {
        try {
            // Only one match is requested, and only its first address line is returned.
            val addresses = getFromLocation(location.latitude, location.longitude, 1)

            if (addresses != null && addresses.size > 0) {
                (addresses[0].getAddressLine(0))

            } else {
                ""
            }

        } catch (ex: java.lang.Exception) {
            // Failures are logged and become an empty string, so the stream emits "" instead of an
            // error.
            Timber.e(ex)
            ""
        }
    }
}
