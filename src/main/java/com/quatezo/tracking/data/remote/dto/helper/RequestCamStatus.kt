/*
 * Models a camera status request as one of two variants that share an ip, so a `when` over it can
 * be exhaustive.
 */
package com.quatezo.tracking.data.remote.dto.helper

import com.quatezo.tracking.ui.component.media.MediaModel

sealed class RequestCamStatus(open val ip: String) {
    /**
     * Unlike VCS, this variant holds a MediaModel.VehicleStatus instead of a single id string.
     */
    data class VMS(override val ip: String, val deviceIdNos: MediaModel.VehicleStatus): RequestCamStatus(ip = ip)
    data class VCS(override val ip: String, val deviceIdNo: String): RequestCamStatus(ip = ip)
}
