/*
 * Holds the chart's fuel report list and its toolbar title.
 */
package com.quatezo.tracking.ui.component.report.chart

import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.FuelDiaryReport
import com.quatezo.tracking.ui.base.BaseViewModel

import javax.inject.Inject

class ChartFuelHistoryViewModel @Inject constructor() : BaseViewModel() {
    var fuelDiaryReport: List<FuelDiaryReport>? = null

    var title: String = App.context.getString(R.string.FuelHistoryTitle)

    fun initTitle() {
        // Appends the first report's car plate, or nothing if there is none; each call appends
        // again.
        title += fuelDiaryReport?.firstOrNull()?.carPlate ?: ""
    }
}
