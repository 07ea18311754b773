/*
 * Defines the report catalogue: the report kinds, the sectioned list of rows shown for choosing
 * one, the request bodies each report sends, and localized validation errors. getAllReports builds
 * the ordered header and child rows from TypeReport values. The title extension maps each value to
 * a string resource. isApplyJustOneVehicle and isNotRequiredVehicleSelect tell a caller how many
 * vehicles a chosen report needs. Each error class exposes a string resource through
 * LocalizeMessageError, so a failure can be shown as localized text.
 */
package com.quatezo.tracking.ui.component.report.main

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.chad.library.adapter.base.entity.SectionEntity
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.error.LocalizeMessageError

/**
 * Serves only as a namespace: it holds no state, and every member is nested or sits in the
 * companion.
 */
class ReportModel {

    /**
     * One row of the sectioned list. A row with isHeader starts a section, and the rows after it
     * are its children until the next header. title, desc and icon default to 0, meaning no
     * resource id is set. isSelected is the only mutable field, so a row can be toggled in place.
     * As a data class property, isSelected takes part in equals and hashCode, so two rows of the
     * same type compare unequal once only one is selected.
     */
    data class ReportItem(
        val typeReport: TypeReport,
        @StringRes val title: Int = 0,
        @StringRes val desc: Int = 0,
        @DrawableRes val icon: Int = 0,
        val label: String = "",
        val types: List<ReportItemType> = emptyList(),
        override val isHeader: Boolean = false,
        var isSelected: Boolean = false
    ) : SectionEntity {
        // Section rows (getAllReports): type and header flag only.
        constructor(typeReport: TypeReport, isHeader: Boolean, isSelected: Boolean = false) :
                this(typeReport, title = 0, isHeader = isHeader, isSelected = isSelected)
    }

    companion object {
        /**
         * Builds a new list on every call, so toggling isSelected on one result does not affect
         * another. The result has 31 rows in four sections: QC312014 at index 0 with six children,
         * QC312011 at 7 with five, Executive at 13 with ten, and FuelReport at 24 with six.
         */
        fun getAllReports(): List<ReportItem> {
            val reports = arrayListOf<ReportItem>()
            // A Boolean second argument resolves to the secondary constructor as isHeader, so true
            // here starts a new section.
            reports.add(ReportItem(TypeReport.QC312014, true))
            reports.add(ReportItem(TypeReport.QC312014Trip, false))
            reports.add(ReportItem(TypeReport.QC312014Speed, false))
            reports.add(ReportItem(TypeReport.QC312014OverSpeed, false))
            reports.add((ReportItem(TypeReport.QC312014ParkingAndStop, false)))
            reports.add(ReportItem(TypeReport.QC312014ByVehicle, false))
            reports.add(ReportItem(TypeReport.QC312014ByDriver, false))
            // The second section begins here because this row's flag is true, which ends the
            // QC312014 children.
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
            // The two GetCar rows fall under the Executive header, because no new header comes
            // before them.
            reports.add(ReportItem(TypeReport.GetCarOverTollStationReport, false))
            reports.add(ReportItem(TypeReport.GetCarRunningTimeRouteReport, false))
            // The fuel children are added in a different order than the enum declares them; the
            // rows show this list order, not the enum order.
            reports.add(ReportItem(TypeReport.FuelReport, true))
            reports.add(ReportItem(TypeReport.FuelCurrently, false))
            reports.add(ReportItem(TypeReport.FuelRefuel,false))
            reports.add((ReportItem(TypeReport.FuelHistory,false)))
            reports.add(ReportItem(TypeReport.FuelListUsed, false))
            reports.add(ReportItem(TypeReport.FuelConsumption, false))
            reports.add(ReportItem(TypeReport.FuelUsed, false))
            return reports
        }
    }

    /**
     * Headers and reports share this one enum. Whether a value acts as a header is set only by the
     * flag passed in getAllReports. Standard and QC312011ByVehicle get no row there. Ordinals
     * follow declaration order, so inserting a value shifts the ordinal of every later one.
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
        QC312011ByVehicle,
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
     * Property names are capitalized exactly as written. A serializer that takes field names from
     * property names would send them unchanged, so renaming a property can change the request.
     * Vehicles are passed as one String, whose format the caller decides.
     */
    data class ReportSpeedingRequest(val StartDate: String, val EndDate: String, val Time: String, val CarID: String, val CarPlate: String)
    data class ReportOverSpeedingRequest(val StartDate: String, val EndDate: String, val Cars: String, val Speed: String)
    data class ReportStopRequest(val StartDate: String, val EndDate: String, val Cars: String, val Time: String)
    data class ReportRunningTimeRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportTripRequest(val StartDate: String, val EndDate: String, val CarID: String, val CarPlate: String)
    /**
     * Cars and Drivers are nullable only in this request, so either one can be left unset.
     */
    data class ReportViolationVehicleRequest(val StartDate: String, val EndDate: String, val Cars: String?, val Drivers: String?)
    data class ReportOpenCloseDoorsVehicleRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportGeneralRequest(val StartDate: String, val EndDate: String, val Cars: String)
    /**
     * This request and the lost-signal and warning requests take group id, user type and user id
     * instead of a date range and cars.
     */
    data class ReportVehicleDetailRequest(val groupid: String, val usertype: String, val userid: String)
    data class ReportLostSignalRequest(val groupid: String, val usertype: String, val userid: String)
    data class ReportDistanceFuelRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportAirOnOffRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportWorkingTimeRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportPassCheckpointRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportTempRequest(val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportWarningVehicleRequest(val groupid: String, val usertype: String, val userid: String)
    /**
     * Puts UserID ahead of the date range.
     */
    data class ReportRefuelingRequest(val UserID: String, val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportFuelConsumptionRequest( val StartDate: String, val EndDate: String, val Cars: String)
    data class ReportFuelDairyRequest( val StartDate: String, val EndDate: String, val Cars: String)
    /**
     * Has no date range; it carries only UserID and Cars.
     */
    data class ReportCurrentFuelRequest( val UserID: String,  val Cars: String)
    data class ReportFuelUsedRequest( val StartDate: String, val EndDate: String, val Cars: String)
    /**
     * Uses FromTime, ToTime and a single CarId instead of the StartDate, EndDate and Cars used by
     * its neighbours.
     */
    data class ReportListFuelStatisticRequest( val FromTime: String, val ToTime: String, val CarId: String)
    data class CarOverTollStationReport( val StartDate: String, val EndDate: String, val Cars: String)
    data class GetCarRunningTimeRouteReportRequest( val StartDate: String, val EndDate: String, val Cars: String)


    /**
     * Reports TimeRangeInvalid as its message resource. It subclasses Error, not Exception, so a
     * catch of Exception will not catch it; the same holds for every error class below.
     */
    class InvalidTimeRange : Error(), LocalizeMessageError {
        override fun resMessage() = R.string.TimeRangeInvalid
    }

    /**
     * Carries only the over-31-days message; the day count is checked by whoever throws it.
     */
    class MustLessThan31Days : Error(), LocalizeMessageError {
        override fun resMessage() = R.string.TimeRangeMustLessThan31Days
    }

    /**
     * Carries the message asking the user to choose a vehicle first.
     */
    class VehiclesSelectedIsEmpty : Error(), LocalizeMessageError {
        override fun resMessage() = R.string.ReportRequiredChooseVehicleFirst
    }

    /**
     * Carries the message asking the user to choose a report type first.
     */
    class ReportTypeNotFound : Error(), LocalizeMessageError {
        override fun resMessage() = R.string.ReportRequiredChooseReportTypeFirst
    }

    /**
     * Carries the message for reports limited to one vehicle, the ones isApplyJustOneVehicle marks
     * true.
     */
    class ReportOnlyVehicleSelector : Error(), LocalizeMessageError {
        override fun resMessage() = R.string.ReportRequiredChooseOnLyVehicle
    }
}

/**
 * The when has no else branch and covers every TypeReport, so adding an enum value breaks
 * compilation until that value gets a title here.
 */
val ReportModel.TypeReport.title: Int
    get() = when (this) {
        ReportModel.TypeReport.Standard -> R.string.StandardReport
        ReportModel.TypeReport.QC312014 -> R.string.QC312014
        ReportModel.TypeReport.QC312014Trip -> R.string.QC312014Trip
        ReportModel.TypeReport.QC312014Speed -> R.string.QC312014Speed
        // The 2014 and 2011 over-speed values share one title, as do the two parking-and-stop
        // values on the next line, so those rows cannot be told apart by title alone.
        ReportModel.TypeReport.QC312014OverSpeed, ReportModel.TypeReport.QC312011OverSpeed -> R.string.QC312014OverSpeed
        ReportModel.TypeReport.QC312014ParkingAndStop, ReportModel.TypeReport.QC312011ParkingAndStop -> R.string.QC312014ParkingAndStop
        ReportModel.TypeReport.QC312014ByVehicle -> R.string.QC312014ByVehicle
        ReportModel.TypeReport.QC312014ByDriver -> R.string.QC312014ByDriver
        ReportModel.TypeReport.QC312011 -> R.string.QC312011
        ReportModel.TypeReport.QC312011CloseAndOpen -> R.string.QC312011CloseAndOpen
        ReportModel.TypeReport.QC312011DrivingTime -> R.string.QC312011DrivingTime
        ReportModel.TypeReport.QC312011OverView -> R.string.QC312011OverView
        ReportModel.TypeReport.QC312011ByVehicle -> R.string.qc312011_1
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
 * True for exactly three values. For example, FuelListUsed gives true and FuelUsed gives false,
 * and every header gives false.
 */
val ReportModel.TypeReport.isApplyJustOneVehicle: Boolean
    get() = when (this) {
        ReportModel.TypeReport.QC312014Speed, ReportModel.TypeReport.QC312014Trip, ReportModel.TypeReport.FuelListUsed -> true
        else -> false
    }

/**
 * True for five values, which can run with no vehicle chosen. Unlike title, this when has an else
 * branch, so any newly added value defaults to requiring a selection without a compile error.
 */
val ReportModel.TypeReport.isNotRequiredVehicleSelect: Boolean
    get() = when (this) {
        ReportModel.TypeReport.ExecutiveVehicle, ReportModel.TypeReport.ExecutiveDisconnect, ReportModel.TypeReport.FuelCurrently, ReportModel.TypeReport.QC312014ByDriver, ReportModel.TypeReport.ExecutiveExpired -> true
        else -> false
    }
