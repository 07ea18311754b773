/*
 * Fills an item_dowloading row for each DownloadItem: the title comes from its description, the
 * button label from its status, and the progress view shows only while the download is in process.
 */
package com.quatezo.tracking.ui.component.downloading.adapter

import android.graphics.Typeface
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.downloading.DownloadingModel.DownloadItem

class DownloadingAdapter(val source: MutableList<DownloadItem>) :
    BaseQuickAdapter<DownloadItem, BaseViewHolder>(R.layout.item_dowloading, source) {

    override fun convert(holder: BaseViewHolder, item: DownloadItem) {
        val btnRight = holder.getView<AppCompatButton>(R.id.btnRight)
        val imgIcon = holder.getView<ImageView>(R.id.imgIcon)
        // Both branches set the typeface and the tint because row views are recycled. Without the
        // else branch, a row that once showed a succeeded item would keep the bold text and
        // linkColor tint for an item with another status.
        if (item.status == DownloadItem.Status.Succeeded) {
            btnRight.typeface = Typeface.DEFAULT_BOLD
            imgIcon.setColorFilter(
                ContextCompat.getColor(context, R.color.linkColor),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
        } else {
            btnRight.typeface = Typeface.DEFAULT
            imgIcon.setColorFilter(
                ContextCompat.getColor(context, R.color.colorIconTint),
                android.graphics.PorterDuff.Mode.SRC_IN
            )
        }

        holder.setText(R.id.tvTitle, item.description)
        holder.setText(R.id.btnRight, item.status.getTitle())
        // Enqueued, Failed and Succeeded rows hide the progress view, and InProcess rows show it.
        holder.setVisible(R.id.progress, item.status == DownloadItem.Status.InProcess)
    }


}
