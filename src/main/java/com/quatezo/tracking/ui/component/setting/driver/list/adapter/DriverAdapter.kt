/*
 * Binds each Driver to an item_cell_driver row, showing the name and licence number. A null
 * licence number is shown as empty text.
 */
package com.quatezo.tracking.ui.component.setting.driver.list.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.response.Driver

class DriverAdapter(list: MutableList<Driver>) : BaseQuickAdapter<Driver, BaseViewHolder>(
    R.layout.item_cell_driver,
    list
) {

    override fun convert(holder: BaseViewHolder, item: Driver) {
        holder.setText(R.id.tvName, item.driverName)
        holder.setText(R.id.tvLicense, item.carLicenseNo ?: "")
    }

}
