/*
 * Binds a mutable list of download entities to rows of item_dowloaded, filling each row's title
 * with the entity's name.
 */
package com.quatezo.tracking.ui.component.downloading.downloaded.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.data.local.model.DownloadEntity

class DownloadedAdapter(val source: MutableList<DownloadEntity>): BaseQuickAdapter<DownloadEntity, BaseViewHolder>(
    R.layout.item_dowloaded, source) {
    /**
     * Runs for each bound row and sets only the tvTitle text.
     */
    override fun convert(holder: BaseViewHolder, item: DownloadEntity) {
        holder.setText(R.id.tvTitle, item.name)
    }
}
