/*
 * Converts an Android Location into a Maps LatLng with the same latitude and longitude.
 */
@file:JvmName("UploadPhotoViewModelKt")

package com.quatezo.tracking.ui.component.setting.takephoto

import android.location.Location

import com.google.android.gms.maps.model.LatLng

fun Location.toLatLng(): LatLng {
	return LatLng(this.latitude, this.longitude)
}
