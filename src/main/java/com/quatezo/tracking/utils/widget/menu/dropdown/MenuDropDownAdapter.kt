/*
 * Shows each menu string as a row title and shows the check image only when an equal string is in
 * listSelected; the displayed rows start as a mutable copy of source.
 */
package com.quatezo.tracking.utils.widget.menu.dropdown

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R

class MenuDropDownAdapter(
    val listSelected: MutableList<String>,
    val source: List<String>
) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_menu_drop_drown, source.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvTitle, item)
        // Matches by value, so if source repeats a string, every row with that string shows as
        // checked.
        val itemSelect = listSelected.firstOrNull {
            it == item
        }
        holder.setVisible(R.id.imgCheckBox, itemSelect != null)
    }
}
