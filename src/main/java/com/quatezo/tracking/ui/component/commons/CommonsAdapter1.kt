/*
 * List adapter that binds each CommonCellData1 item to one item_cell_common1 row.
 */
package com.quatezo.tracking.ui.component.commons

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R

class CommonsAdapter1(list: MutableList<CommonCellData1>) : BaseQuickAdapter<CommonCellData1, BaseViewHolder>(R.layout.item_cell_common1, list) {

    override fun convert(holder: BaseViewHolder, item: CommonCellData1) {
        holder.setImageResource(R.id.imgIcon, item.image)
        holder.setText(R.id.tvTitle, item.title)
        // The arrow is set on every bind, so a recycled row never keeps the previous item's arrow
        // state.
        holder.setVisible(R.id.imgRight, item.isShowArrowRight)
    }

}
