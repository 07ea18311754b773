/*
 * Binds each trip point to one item_trip_point row and shows its time, status label, status icon
 * and tint, distance and address. The shared SimpleDateFormat is passed into each point's time
 * formatting. LoadMoreModule adds the library's load-more paging support to the list.
 */
package com.quatezo.tracking.ui.component.tripsreport.main

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.PointTrip
import java.text.SimpleDateFormat

class TripAdapter(private val dateFormat: SimpleDateFormat, pointsTrip: MutableList<PointTrip>) :
    BaseQuickAdapter<PointTrip, BaseViewHolder>(R.layout.item_trip_point, pointsTrip), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PointTrip) {
        // tvTime and tvAddress come from com.eltavio.gsht.R, not this module's R, so those ids
        // must exist in item_trip_point.
        holder.setText(com.eltavio.gsht.R.id.tvTime, item.timeCustomDisplay(dateFormat))
        // Inside apply, first is the status text, second the drawable resource and third the color
        // resource used to tint the icon.
        item.statusDisplay().apply {
            holder.setText(R.id.tvStatus, first)
            holder.setImageResource(R.id.imgStatus, second)
            (holder.getView<View>(R.id.imgStatus) as? ImageView)?.setColorFilter(
                ContextCompat.getColor(
                    context,
                    third
                )
            )
        }
        holder.setText(R.id.tvDistance, item.distanceDisplay())
        holder.setText(com.eltavio.gsht.R.id.tvAddress, item.address)
    }


}
