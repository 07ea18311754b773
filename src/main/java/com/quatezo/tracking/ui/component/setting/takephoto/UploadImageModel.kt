/*
 * Holds a photo's URI and its capture time in milliseconds, and combines them with a vehicle and a
 * location into an upload request.
 */
package com.quatezo.tracking.ui.component.setting.takephoto

import android.net.Uri

import com.google.android.gms.maps.model.LatLng
import com.quatezo.tracking.data.remote.dto.request.UploadImageRequest
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.utils.PathUtil

data class UploadImageModel(val imagePath: Uri, val time: Long) {

	fun convertModelRequest(vehiclesVMS: VehiclesVMS, latLng: LatLng): UploadImageRequest {

		// The time is sent as whole seconds, so 1700 ms becomes "1"; a missing device ID, path or
		// plate is sent as an empty string.
		return UploadImageRequest(
			vehiclesVMS.devIDNO ?: "",
			(time / 1000).toString(),
			"1",
			PathUtil.getPath(imagePath) ?: "",
			latLng.latitude.toString(),
			latLng.longitude.toString(),
			"0",
			"",
			vehiclesVMS.carID.toString(),
			vehiclesVMS.carPlate ?: "",
			false,
			""
		)
	}
}
