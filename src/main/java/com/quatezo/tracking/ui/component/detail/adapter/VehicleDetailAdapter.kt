/*
 * Renders vehicle detail entries as a sectioned list: header rows show a section title, and other
 * rows show an icon, title and value from the entry's triple.
 */
package com.quatezo.tracking.ui.component.detail.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.detail.VehicleDetailModel

class VehicleDetailAdapter(
    data: MutableList<VehicleDetailModel.ItemViewModel>
) : BaseSectionQuickAdapter<VehicleDetailModel.ItemViewModel, BaseViewHolder>(R.layout.item_vehicle_detail_header, R.layout.item_vehicle_detail, data) {

    override fun convert(holder: BaseViewHolder, item: VehicleDetailModel.ItemViewModel) {
        // The icon is set only when the triple and its first element are non-null.
        item.items?.first?.let { holder.setImageResource(R.id.imgIcon, it) }
        holder.setText(R.id.tvTitle, item.items?.second)
        holder.setText(R.id.tvValue, item.items?.third)
    }

    /**
     * Header rows read only the section text.
     */
    override fun convertHeader(helper: BaseViewHolder, item: VehicleDetailModel.ItemViewModel) {
        helper.setText(R.id.tvTitle, item.section)
    }
}
