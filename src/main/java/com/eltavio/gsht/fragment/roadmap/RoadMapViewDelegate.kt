package com.eltavio.gsht.fragment.roadmap

import com.eltavio.gsht.fragment.base.IViewModel
import com.eltavio.gsht.model.CarSignal

interface RoadMapViewDelegate : IViewModel {
    fun loadAllPointSuccess(licensePlate: String, position: Int, isWillReview: Boolean)
    // add thanh cong danh sach tat car diem
    fun displayRoadMap(items : List<CarSignal>)
    /**
     * No-points counterpart of displayRoadMap.
     */
    fun displayRoadMapEmpty()
}
