/*
 * Turns a VehicleStatus into the row model the picker shows. A missing plate becomes an empty
 * string, and a missing metadata image becomes the car_nogps_up drawable.
 */
@file:JvmName("SelectVehicleViewModelKt")

package com.quatezo.tracking.ui.component.setting.driver.select

import android.content.Context

import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.ui.component.home.detail.getVehicleMetaData
import com.quatezo.tracking.ui.component.setting.driver.select.adapter.VehicleSelectItem

fun VehicleStatus.convertToCommonCell(context: Context): VehicleSelectItem {
    val metaData = getVehicleMetaData(context)
    return VehicleSelectItem(
        vehiclePlate = this.carPlate ?: "",
        vehicleImage = metaData.image ?: R.drawable.car_nogps_up
    )
}
