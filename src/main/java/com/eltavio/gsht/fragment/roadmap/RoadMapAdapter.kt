package com.eltavio.gsht.fragment.roadmap

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.eltavio.gsht.R
import com.eltavio.gsht.model.CarSignal

class RoadMapAdapter : BaseQuickAdapter<CarSignal, RoadMapViewHolder>(R.layout.item_list_carsignal), LoadMoreModule {
    /**
     * The count up to the last data row lets the holder detect the last row.
     */
    override fun convert(holder: RoadMapViewHolder, item: CarSignal) {
        holder.bindView(item, headerLayoutCount + data.size)
    }
}
