/*
 * Binds each VehicleSelectItem to an item_cell_select_vehicle row, reading the image resource, the
 * title text and the right-arrow visibility from the item's CommonCellData1 properties.
 */
package com.quatezo.tracking.ui.component.setting.driver.select.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R

class SelectAdapter(list: MutableList<VehicleSelectItem>) :
    BaseQuickAdapter<VehicleSelectItem, BaseViewHolder>(
        R.layout.item_cell_select_vehicle,
        list
    ) {

    override fun convert(holder: BaseViewHolder, item: VehicleSelectItem) {
        holder.apply {
            setImageResource(R.id.imgIcon, item.image)
            setText(R.id.tvTitle, item.title)
            setVisible(R.id.imgRight, item.isShowArrowRight)
        }
    }

}
