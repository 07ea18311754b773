/*
 * Looks up one vehicle-status row's views once, when the holder is built, and fills them in
 * bindView from a VehicleStatus. Plate and address come from the item itself. The image, status
 * text and five info cards come from its vehicleMetadata, and the length of its card list decides
 * which of the last two cards show.
 */
package com.quatezo.tracking.ui.component.home.detail.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.ui.component.home.detail.widget.ItemInfoVehicleView
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible

class HomeVehicleViewModel(view: View) : BaseViewHolder(view) {
    private val imgVehicle: ImageView = view.findViewById(R.id.imgVehicle)
    private val tvPlate: TextView = view.findViewById(R.id.tvPlate)
    private val tvStatus: TextView = view.findViewById(R.id.tvStatus)
    private val tvAddress: TextView = view.findViewById(R.id.tvAddress)

    private val cardFirst: ItemInfoVehicleView = view.findViewById(R.id.cardHomeFirst)
    private val cardSecond: ItemInfoVehicleView = view.findViewById(R.id.cardHomeSecond)
    private val cardThird: ItemInfoVehicleView = view.findViewById(R.id.cardHomeThird)
    private val cardForth: ItemInfoVehicleView = view.findViewById(R.id.cardHomeForth)
    private val cardFifth: ItemInfoVehicleView = view.findViewById(R.id.cardHomeFifth)
    fun bindView(item: VehicleStatus) {
        tvPlate.text = item.carPlate
        // An item whose service has expired shows a dash in place of its address.
        tvAddress.text = if (item.isExpiredService) "—" else item.address
        // With no metadata the whole block is skipped, so image, status and cards keep whatever an
        // earlier bind left on this reused view.
        item.vehicleMetadata?.apply {
            imgVehicle.setImageResource(image!!)
            imgVehicle.setBackgroundResource(bgImage)
            imgVehicle.setAlpha(imgAlpha)
            tvStatus.text = status

            // Show only as many optional cards as there are entries beyond the first three
            when (5 - card.size) {
                // With 5 entries the result is 0 and both cards show; 4 gives 1 and shows only the
                // fourth; 3 gives 2 and hides both. Any other size matches no branch and leaves
                // their visibility as it was.
                0 -> {
                    cardForth.toVisible()
                    cardFifth.toVisible()
                }

                1 -> {
                    cardForth.toVisible()
                    cardFifth.toGone()
                }

                2 -> {
                    cardForth.toGone()
                    cardFifth.toGone()
                }
            }
            // Each pair's second value goes to the card at its index, the fourth and fifth cards
            // also take the first value, and entries past index 4 are ignored.
            card.forEachIndexed { index, data ->
                when (index) {
                    0 -> {
                        cardFirst.update(data.second)
                    }

                    1 -> {
                        cardSecond.update(data.second)
                    }

                    2 -> {
                        // The third card's label shows the item's maxSpeed, or 80 when that is
                        // null.
                        cardThird.tvImage.text = (item.maxSpeed ?: 80).toString()
                        cardThird.update(data.second)
                    }

                    3 -> {
                        cardForth.update(data.first, data.second)
                    }

                    4 -> {
                        cardFifth.update(data.first, data.second)
                    }
                }
            }
        }
    }
}
