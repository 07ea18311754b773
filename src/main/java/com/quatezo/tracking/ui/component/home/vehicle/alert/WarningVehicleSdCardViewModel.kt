/*
 * Turns the warning list into table data and into a comma-joined string of plates for sharing.
 * There are always three row headers: plate, device ID and error description. Each warning adds
 * one numbered column header and one list of three cells in that same order. The fragment must set
 * datas before calling initData.
 */
package com.quatezo.tracking.ui.component.home.vehicle.alert

import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.WarningVehicleSdCard
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.component.report.detail.DetailReportModel.ColumnHeader
import com.quatezo.tracking.ui.component.report.detail.DetailReportModel.NormalCell
import com.quatezo.tracking.ui.component.report.detail.DetailReportModel.RowHeader
import com.quatezo.tracking.usecase.vehicle.VehicleUseCase
import javax.inject.Inject

class WarningVehicleSdCardViewModel @Inject constructor(
    val vehicleUseCase: VehicleUseCase
) : BaseViewModel() {

    var datas: List<WarningVehicleSdCard>? = null

    lateinit var mRowHeaderList: MutableList<RowHeader>
    lateinit var mColumnHeaderList: MutableList<ColumnHeader>
    lateinit var mCellList: MutableList<List<NormalCell>>

    /**
     * All three lists are recreated on each call, so calling it again replaces the data instead of
     * appending to it.
     */
    fun initData() {
        mRowHeaderList = mutableListOf()
        mRowHeaderList.add(RowHeader(App.context.getString(R.string.CarPlate)))
        mRowHeaderList.add(RowHeader(App.context.getString(R.string.DeviceID)))
        mRowHeaderList.add(RowHeader(App.context.getString(R.string.WarningSdCardErrorDes)))
        mColumnHeaderList = mutableListOf()
        mCellList = mutableListOf()
        datas?.withIndex()?.forEach {
            val cell = mutableListOf<NormalCell>()
            // Numbering starts at 1. For example, two warnings give column headers "1" and "2",
            // and mCellList gets two lists of three cells each.
            mColumnHeaderList.add(ColumnHeader((it.index + 1).toString()))

            cell.add(NormalCell(it.value.carPlate))
            cell.add(NormalCell(it.value.devIDNO.toString()))
            cell.add(NormalCell(it.value.getDesError()))

            mCellList.add(cell)
        }
    }

    /**
     * For plates "A" and "B", this returns "A,B". A null list returns an empty string.
     */
    fun getListJoinWarningVehicleSdCard() = datas?.joinToString(",") { it.carPlate } ?: ""
}
