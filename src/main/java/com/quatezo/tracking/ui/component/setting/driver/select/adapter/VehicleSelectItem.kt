package com.quatezo.tracking.ui.component.setting.driver.select.adapter

import com.quatezo.tracking.ui.component.commons.CommonCellData1

data class VehicleSelectItem(
    val vehiclePlate: String,
    val vehicleImage: Int
) : CommonCellData1 {
    override fun getTitle(): String = vehiclePlate
    override fun getImage(): Int = vehicleImage
    /**
     * Every vehicle row shows the right arrow in SelectAdapter.
     */
    override fun isShowArrowRight(): Boolean = true
}
