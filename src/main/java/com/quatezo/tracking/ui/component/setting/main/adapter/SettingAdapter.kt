/*
 * Binds setting items into a sectioned list. Header items use the header layout and show only
 * their title. Other items use item_setting and show a title, a value and an icon.
 */
package com.quatezo.tracking.ui.component.setting.main.adapter

import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.setting.main.SettingModel
import com.quatezo.tracking.ui.component.setting.main.title

class SettingAdapter(data: List<SettingModel.ItemSetting>) : BaseSectionQuickAdapter<SettingModel.ItemSetting, BaseViewHolder>(R.layout.item_vehicle_detail_header, R.layout.item_setting, data) {
    override fun convert(holder: BaseViewHolder, item: SettingModel.ItemSetting) {
        holder.run {
            setText(R.id.tvTitle, item.type.title)
            setText(R.id.tvValue, item.value)
            // An item without its own resId gets the check icon.
            setImageResource(R.id.imgIcon, item.resId ?: R.drawable.ic_check_black_24dp)
        }
    }

    override fun convertHeader(helper: BaseViewHolder, item: SettingModel.ItemSetting) {
        helper.run {
            setText(R.id.tvTitle, item.type.title)
        }
    }
}
