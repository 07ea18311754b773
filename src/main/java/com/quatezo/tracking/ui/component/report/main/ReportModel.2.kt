package com.quatezo.tracking.ui.component.report.main

import com.chad.library.adapter.base.entity.SectionEntity
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.error.LocalizeMessageError

class ReportModel {

    /**
     * isHeader comes from SectionEntity and marks the row as a section title rather than a
     * pickable report. isSelected is part of data-class equality, so two items that differ only in
     * selection are not equal.
     */
    data class ReportItem(val type: TypeReport, override val isHeader: Boolean, var isSelected: Boolean = false) : SectionEntity

    companion object {
        /**
         * The list order is the display order: each header row is followed by its reports until
         * the next header. A new list is built on every call, so selection flags are never shared
         * between callers. Standard is never listed.
         */
        fun getAllReports(): List<ReportItem> {
            val reports = arrayListOf<ReportItem>()
            reports.add(ReportItem(TypeReport.QC312014, true))
            reports.add(ReportItem(TypeReport.QC312014Trip, false))
            reports.add(ReportItem(TypeReport.QC312014Speed, false))
            reports.add(ReportItem(TypeReport.QC312014OverSpeed, false))
            reports.add((ReportItem(TypeReport.QC312014ParkingAndStop, false)))
            reports.add(ReportItem(TypeReport.QC312014ByVehicle, false))
            reports.add(ReportItem(TypeReport.QC312014ByDriver, false))
            reports.add(ReportItem(TypeReport.QC312011, true))
            reports.add(ReportItem(TypeReport.QC312011OverSpeed, false))
            reports.add(ReportItem(TypeReport.QC312011ParkingAndStop, false))
            reports.add(ReportItem(TypeReport.QC312011CloseAndOpen, false))
            reports.add(ReportItem(TypeReport.QC312011DrivingTime, false))
            reports.add(ReportItem(TypeReport.QC312011OverView, false))
            reports.add(ReportItem(TypeReport.Executive, true))
            reports.add(ReportItem(TypeReport.ExecutiveVehicle, false))
            reports.add(ReportItem(TypeReport.ExecutiveDisconnect, false))
            reports.add(ReportItem(TypeReport.ExecutiveDistanceByFuel, false))
            reports.add(ReportItem(TypeReport.ExecutiveStateAir, false))
            reports.add(ReportItem(TypeReport.ExecutiveWorkTime, false))
            reports.add(ReportItem(TypeReport.ExecutiveExpired, false))
            reports.add(ReportItem(TypeReport.ExecutiveTemp, false))
            reports.add(ReportItem(TypeReport.ExecutiveChargingStation, false))
            // These two toll/route reports sit under the Executive header only because they come
            // after it in this list.
            reports.add(ReportItem(TypeReport.GetCarOverTollStationReport, false))
            reports.add(ReportItem(TypeReport.GetCarRunningTimeRouteReport, false))
            reports.add(ReportItem(TypeReport.FuelReport, true))
            reports.add(ReportItem(TypeReport.FuelCurrently, false))
            reports.add(ReportItem(TypeReport.FuelRefuel,false))
            reports.add((ReportItem(TypeReport.FuelHistory,false)))
            // FuelListUsed is placed before FuelConsumption here, unlike the enum, so display
            // order does not follow ordinals.
            reports.add(ReportItem(TypeReport.FuelListUsed, false))
            reports.add(ReportItem(TypeReport.FuelConsumption, false))
            reports.add(ReportItem(TypeReport.FuelUsed, false))
            return reports
        }
    }

    /**
     * Enum order is not the menu order; getAllReports sets that order on its own. Reordering
     * entries changes ordinal values.
     */
    enum class TypeReport {
        Standard,
        QC312014,
        QC312014Trip,
        QC312014Speed,
        QC312014OverSpeed,
        QC312014ParkingAndStop,
        QC312014ByVehicle,
        QC312014ByDriver,
        QC312011,
        QC312011OverSpeed,
        QC312011ParkingAndStop,
        QC312011CloseAndOpen,
        QC312011DrivingTime,
        QC312011OverView,
        Executive,
        ExecutiveVehicle,
        ExecutiveDisconnect,
        ExecutiveDistanceByFuel,
        ExecutiveStateAir,
        ExecutiveWorkTime,
        ExecutiveExpired,
        ExecutiveTemp,
        ExecutiveChargingStation,
        GetCarOverTollStationReport,
        GetCarRunningTimeRouteReport,
        FuelReport,
        FuelCurrently,
        FuelRefuel,
        FuelHistory,
        FuelConsumption,
        FuelUsed,
        FuelListUsed,
    }

    /**
     * Property names keep their capitalised spelling; renaming one changes the field name a
     * reflection-based serializer would emit.
     */
    data class ReportSpeedingRequest(val StartDate: String, val EndDate: String, val Time: String, val CarID: String, val CarPlate: String)
    data class ReportOverSpeedingRequest(val StartDate: String, val EndDate: String, val Cars: String, val Speed: String)
    data class ReportStopRequest(val StartDate: String, val EndDate: String, val Cars: String, val Time: String)
    data class ReportRunningTimeRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportTripRequest(val StartDate: String, val EndDate: String, val CarID: String, val CarPlate: String)
    /**
     * Cars and Drivers are nullable here only, so either filter may be left out.
     */
    data class ReportViolationVehicleRequest(val StartDate: String, val EndDate: String, val Cars: String?, val Drivers: String?)
    data class ReportOpenCloseDoorsVehicleRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportGeneralRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportVehicleDetailRequest(val groupid: String, val usertype: String, val userid: String)
    data class ReportLostSignalRequest(val groupid: String, val usertype: String, val userid: String)
    data class ReportDistanceFuelRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportAirOnOffRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportWorkingTimeRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportPassCheckpointRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportTempRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportWarningVehicleRequest(val groupid: String, val usertype: String, val userid: String)
    data class ReportRefuelingRequest(val UserID: String, val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportFuelConsumptionRequest( val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportFuelDairyRequest( val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportCurrentFuelRequest( val UserID: String,  val Cars: String)
    data class ReportFuelUsedRequest( val StartDate: String, val EndDate: String, val Cars: String)
    /**
     * This request uses FromTime/ToTime and a single CarId instead of StartDate/EndDate and Cars.
     */
    data class ReportListFuelStatisticRequest( val FromTime: String, val ToTime: String, val CarId: String)
    data class CarOverTollStationReport( val StartDate: String, val EndDate: String, val Cars: String)
    data class GetCarRunningTimeRouteReportRequest( val StartDate: String, val EndDate: String, val Cars: String)


    /**
     * These extend Error, not Exception, so a catch (e: Exception) block does not catch them. Each
     * maps to a string resource through resMessage().
     */
    class InvalidTimeRange : Error(), LocalizeMessageError {
        override fun resMessage() = R.string.TimeRangeInvalid
    }

    class MustLessThan31Days : Error(), LocalizeMessageError {
        override fun resMessage() = R.string.TimeRangeMustLessThan31Days
    }

    class VehiclesSelectedIsEmpty : Error(), LocalizeMessageError {
        override fun resMessage() = R.string.ReportRequiredChooseVehicleFirst
    }

    class ReportTypeNotFound : Error(), LocalizeMessageError {
        override fun resMessage() = R.string.ReportRequiredChooseReportTypeFirst
    }

    class ReportOnlyVehicleSelector : Error(), LocalizeMessageError {
        override fun resMessage() = R.string.ReportRequiredChooseOnLyVehicle
    }
}
