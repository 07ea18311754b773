/*
 * Feeds a list of VehicleStatus items into item_vehicle_status rows with load-more support, and
 * leaves all per-row binding to HomeVehicleViewModel.
 */
package com.quatezo.tracking.ui.component.home.detail.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleStatus

class HomeVehicleAdapter(
  vehicle: MutableList<VehicleStatus>
) : BaseQuickAdapter<VehicleStatus, HomeVehicleViewModel>(R.layout.item_vehicle_status, vehicle), LoadMoreModule {

  /**
   * Called for each row, and hands the whole binding to bindView.
   */
  override fun convert(holder: HomeVehicleViewModel, item: VehicleStatus) {
    holder.bindView(item)
  }
}
