/*
 * Pairs a VehiclesVMS record with a mutable online flag and reads its fields with fallbacks when
 * values are null.
 */
package com.quatezo.tracking.ui.component.media.cams

import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import java.util.Locale

class CamVehicleStatusModel {
    class AccountVMSInvalid : Error()

    data class Item(
        var isOnline: Boolean,
        val data: VehiclesVMS,
    ) {
        fun getTotalChanel(): Int {
            return data.chnCount ?: 0
        }

        fun getName(): String {
            // A missing plate shows as a dash, and uppercasing follows the device's default
            // locale.
            return (data.carPlate ?: "-").uppercase(Locale.getDefault())
        }

        fun getDateExpired(): String {
            return data.expiredTime ?: ""
        }
    }
}
