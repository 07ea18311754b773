/*
 * Binds one CarSignal row of the road-map list. Views are looked up once at construction, and
 * bindView fills them on each bind. The view with id view is shown only on the row whose adapter
 * position equals count minus one.
 */
package com.eltavio.gsht.fragment.roadmap

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.eltavio.gsht.R
import com.eltavio.gsht.helper.Helper
import com.eltavio.gsht.model.CarSignal
import java.text.DecimalFormat

class RoadMapViewHolder(viewHolder: View) : BaseViewHolder(viewHolder) {
    var txtSTT: TextView? = null
    var txtTime: TextView? = null
    var txtSpeed: TextView? = null
    var txtAddress: TextView? = null
    var txtDistance: TextView? = null
    var view: View? = null

    init {
        // A safe cast leaves a field null if its id is missing, and every later use goes through
        // ?.
        this.txtSTT = itemView.findViewById(R.id.txtSTT) as? TextView
        this.txtTime = itemView.findViewById(R.id.txtTime) as? TextView
        this.txtSpeed = itemView.findViewById(R.id.txtSpeed) as? TextView
        this.txtAddress = itemView.findViewById(R.id.txtAddress) as? TextView
        this.txtDistance = itemView.findViewById(R.id.txtKm) as? TextView
        this.view = itemView.findViewById(R.id.view) as? View
    }

    fun bindView(vehicle: CarSignal, count: Int) {
        val helper = Helper(itemView.context)

        // Example: one header and 5 items give count 6, so only position 5, the last data row,
        // shows it.
        view?.visibility = if (adapterPosition != count -1) {
            View.GONE
        } else {
            View.VISIBLE
        }


        txtSTT?.setTextColor(Color.DKGRAY)
        txtTime?.setTextColor(Color.DKGRAY)
        txtSpeed?.setTextColor(Color.DKGRAY)
        txtAddress?.setTextColor(Color.DKGRAY)
        txtDistance?.setTextColor(Color.DKGRAY)

        // split "date T time" into its parts
        val ss = vehicle.realTime?.trim { it <= ' ' }?.split("T".toRegex())?.dropLastWhile({ it.isEmpty() })?.toTypedArray()
        txtSTT?.text = adapterPosition.toString()
        // For text shaped like dateTtime, index 1 is the time part; getOrNull yields null when
        // there is no T.
        txtTime?.text = ss?.getOrNull(1)
        txtSpeed?.text = helper.getCarSignalStatus(vehicle)

        txtAddress?.text = vehicle.address?.replace("\"", "")

        // ##.## keeps at most two fraction digits, so 3.14159 shows as 3.14.
        txtDistance?.text = DecimalFormat("##.##").format(vehicle.distance).toString()
    }
}
