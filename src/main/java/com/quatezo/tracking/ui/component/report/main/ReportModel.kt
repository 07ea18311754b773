package com.quatezo.tracking.ui.component.report.main

import com.quatezo.tracking.R

/**
 * Gives the title string resource for each report type. The when has no else branch, so adding a
 * type without a title here stops the build.
 */
val ReportModel.TypeReport.title: Int
    get() = when (this) {
        ReportModel.TypeReport.Standard -> R.string.StandardReport
        ReportModel.TypeReport.QC312014 -> R.string.QC312014
        ReportModel.TypeReport.QC312014Trip -> R.string.QC312014Trip
        ReportModel.TypeReport.QC312014Speed -> R.string.QC312014Speed
        // The QC312011 over-speed and parking-and-stop types reuse the QC312014 titles, so both
        // pairs show the same label.
        ReportModel.TypeReport.QC312014OverSpeed, ReportModel.TypeReport.QC312011OverSpeed -> R.string.QC312014OverSpeed
        ReportModel.TypeReport.QC312014ParkingAndStop, ReportModel.TypeReport.QC312011ParkingAndStop -> R.string.QC312014ParkingAndStop
        ReportModel.TypeReport.QC312014ByVehicle -> R.string.QC312014ByVehicle
        ReportModel.TypeReport.QC312014ByDriver -> R.string.QC312014ByDriver
        ReportModel.TypeReport.QC312011 -> R.string.QC312011
        ReportModel.TypeReport.QC312011CloseAndOpen -> R.string.QC312011CloseAndOpen
        ReportModel.TypeReport.QC312011DrivingTime -> R.string.QC312011DrivingTime
        ReportModel.TypeReport.QC312011OverView -> R.string.QC312011OverView
        ReportModel.TypeReport.Executive -> R.string.Executive
        ReportModel.TypeReport.ExecutiveVehicle -> R.string.ExecutiveVehicle
        ReportModel.TypeReport.ExecutiveDisconnect -> R.string.ExecutiveDisconnect
        ReportModel.TypeReport.ExecutiveDistanceByFuel -> R.string.ExecutiveDistanceByFuel
        ReportModel.TypeReport.ExecutiveStateAir -> R.string.ExecutiveStateAir
        ReportModel.TypeReport.ExecutiveWorkTime -> R.string.ExecutiveWorkTime
        ReportModel.TypeReport.ExecutiveExpired -> R.string.ExecutiveExpired
        ReportModel.TypeReport.ExecutiveTemp -> R.string.ExecutiveTemp
        ReportModel.TypeReport.ExecutiveChargingStation -> R.string.ExecutiveChargingSation
        ReportModel.TypeReport.GetCarOverTollStationReport -> R.string.GetCarOverTollStationReport
        ReportModel.TypeReport.GetCarRunningTimeRouteReport -> R.string.GetCarRunningTimeRouteReport
        ReportModel.TypeReport.FuelReport -> R.string.FuelReport
        ReportModel.TypeReport.FuelCurrently -> R.string.FuelCurrently
        ReportModel.TypeReport.FuelRefuel -> R.string.FuelRefuel
        ReportModel.TypeReport.FuelHistory -> R.string.FuelHistory
        ReportModel.TypeReport.FuelConsumption -> R.string.FuelConsumption
        ReportModel.TypeReport.FuelUsed -> R.string.FuelUsed
        ReportModel.TypeReport.FuelListUsed -> R.string.ListFuelReport
    }
/**
 * True only for the speed, trip and fuel-list-used types; the else branch makes every other type,
 * including new ones, false.
 */
val ReportModel.TypeReport.isApplyJustOneVehicle: Boolean
    get() = when (this) {
        ReportModel.TypeReport.QC312014Speed, ReportModel.TypeReport.QC312014Trip, ReportModel.TypeReport.FuelListUsed -> true
        else -> false
    }

/**
 * True only for these five types; any type not listed here, including a newly added one, gets
 * false.
 */
val ReportModel.TypeReport.isNotRequiredVehicleSelect: Boolean
    get() = when (this) {
        ReportModel.TypeReport.ExecutiveVehicle, ReportModel.TypeReport.ExecutiveDisconnect, ReportModel.TypeReport.FuelCurrently, ReportModel.TypeReport.QC312014ByDriver, ReportModel.TypeReport.ExecutiveExpired -> true
        else -> false
    }
