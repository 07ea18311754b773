/*
 * Adapts a plate and a drawable id to CommonCellData1: the title is the plate, the image is the
 * drawable, and the arrow is always shown.
 */
package com.quatezo.tracking.ui.component.setting.driver.select.adapter

import com.quatezo.tracking.ui.component.commons.CommonCellData1

data class VehicleSelectItem(
    val vehiclePlate: String,
    val vehicleImage: Int
) : CommonCellData1 {
    override val title: String get() = vehiclePlate
    override val image: Int get() = vehicleImage
    override val isShowArrowRight: Boolean get() = true
}
