package com.eltavio.gsht.fragment.roadmap

import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltavio.gsht.R
import com.eltavio.gsht.model.CarSignal

class RoadMapAdapter : BaseQuickAdapter<CarSignal, RoadMapViewHolder>(R.layout.item_list_carsignal) {
    /**
     * Null items are skipped, so the recycled row keeps its old text. itemCount lets the holder
     * detect the last row.
     */
    override fun convert(helper: RoadMapViewHolder, item: CarSignal?) {
        if (item != null) {
            helper.bindView(item, itemCount)
        }
    }
}
