/*
 * Binds each vehicle camera status item into a row of the item_cam_vehicle_status layout through
 * the quick adapter's convert callback. The online flag sets the colour and visibility of the live
 * label and the tint of the icon. The item's name, channel count and expiry date then fill the
 * text views.
 */
package com.quatezo.tracking.ui.component.media.cams.adapter

import android.graphics.PorterDuff
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.media.cams.CamVehicleStatusModel

class CamVehicleStatusAdapter(dataSource: MutableList<CamVehicleStatusModel.Item>) :
    BaseQuickAdapter<CamVehicleStatusModel.Item, BaseViewHolder>(R.layout.item_cam_vehicle_status, dataSource) {

    override fun convert(holder: BaseViewHolder, item: CamVehicleStatusModel.Item) {
        val view = holder.getView<ImageView>(R.id.imageView)
        // Both branches set the label colour, the label visibility and the icon tint, so a
        // recycled row never keeps the previous item's online look.
        if (item.isOnline) {
            holder.setTextColor(R.id.tvLive, ContextCompat.getColor(context, R.color.colorAccent))
            holder.setVisible(R.id.tvLive, true)
            view.setColorFilter(
                ContextCompat.getColor(context, R.color.colorAccent),
                PorterDuff.Mode.SRC_ATOP
            )
        } else {
            holder.setTextColor(R.id.tvLive, ContextCompat.getColor(context, R.color.colorIconTint))
            holder.setVisible(R.id.tvLive, false)
            view.setColorFilter(
                ContextCompat.getColor(context, R.color.colorIconTint),
                PorterDuff.Mode.SRC_ATOP
            )
        }
        holder.setText(R.id.tvDescription, item.getName())
        // The count is followed by two spaces, so a total of 4 shows as "4  ".
        holder.setText(R.id.tvTotalChanel, "${item.getTotalChanel()}  ")
        holder.setText(R.id.tvDateExpired, item.getDateExpired())


    }
}
