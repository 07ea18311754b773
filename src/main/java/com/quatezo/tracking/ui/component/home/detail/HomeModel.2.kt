package com.quatezo.tracking.ui.component.home.detail

import android.content.Context
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.VCSVehicle
import com.quatezo.tracking.commons.vcsVehicleType
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.utils.extension.isAirConEnable
import com.quatezo.tracking.utils.extension.toKmDisplay
import com.quatezo.tracking.utils.extension.toSpeedDisplay
import com.quatezo.tracking.utils.extension.toTimeDisplay
import kotlinx.parcelize.Parcelize

object HomeModel {
    enum class TypeVehicleStatus {
        All,
        Running,
        Stop,
        Parking,
        OverSpeed,
        NoGPS,
        NoGPRS,
        Expired
    }

    @Parcelize
    data class VehicleInfoResponse(
        val iconFunction1: String? = null,
        val iconFunction2: String? = null,
        val iconFunction3: String? = null,
        val iconFunction4: String? = null,
        val iconFunction5: String? = null,
        val carPlate: String? = null,
        val carGPSNo: String? = null,
        val carName: String? = null,
        val limitDate: String? = null,
        val sensorAC: String? = null,
        val sensorHUMI: String? = null,
        val sensorTEMP: String? = null,
        val sensorDIGINPUT: String? = null,
        val sensorDIGINPUTlabel: String? = null,
        val sensorROTATESPEED: String? = null,
        val sensorPOWERVOL: String? = null,
        val sensorPOWERVOLlabel: String? = null,
        val sensorBATVOL: String? = null,
        val sensorBATVOLlabel: String? = null,
        val sensorDtop: String? = null,
        val sensorDoor: String? = null,
        val sensorBACKDOOR: String? = null,
        val sensorBACKDOORlabel: String? = null,
        val sensorRearControll1: String? = null,
        val sensorRearControll2: String? = null,
        val sensorRearControll3: String? = null,
        val sensorOil: String? = null,
        val sensorFuel: String? = null,
        val maxOil: String? = null,
        val maxFuel: String? = null,
        val fuelVolGPS: String? = null,
        val oilLabel: String? = null,
        val gmap: String? = null,
        val carFunctionID: String? = null,
        val expiredDriver: String? = null
    ) : Parcelable

    data class VehicleInfoRequest(
        val expiredDriver: String,
        val carid: Int
    )

    data class TripResponse(
        @SerializedName("concoi") var concoi: Double? = null,
        @SerializedName("dateEnd") var dateEnd: String? = null,
        @SerializedName("dateStart") var dateStart: String? = null,
        @SerializedName("driver") var driver: String? = null,
        @SerializedName("endAddress") var endAddress: String? = null,
        @SerializedName("endLatitude") var endLatitude: String? = null,
        @SerializedName("endLongitude") var endLongitude: String? = null,
        @SerializedName("engine_idleDuration") var engineIdleDuration: Int? = null,
        @SerializedName("engine_idleRunningTime") var engineIdleRunningTime: Int? = null,
        @SerializedName("maxSpeed") var maxSpeed: Int? = null,
        @SerializedName("startAddress") var startAddress: String? = null,
        @SerializedName("startLatitude") var startLatitude: String? = null,
        @SerializedName("startLongitude") var startLongitude: String? = null,
        @SerializedName("totalDistance") var totalDistance: Double? = null,
        @SerializedName("totaldrivingTime") var totaldrivingTime: Int? = null,
        @SerializedName("totalfuelconsumption") var totalfuelconsumption: Double? = null,
        @SerializedName("trips") var tripData: List<TripData>? = null
    )

    @Keep
    data class TripData(
        @SerializedName("Driver") var driver: String? = null,
        @SerializedName("Latitude") var latitude: String? = null,
        @SerializedName("Longitude") var longitude: String? = null,
        @SerializedName("Speed") var speed: Int? = null,
        @SerializedName("concoi") var concoi: Double? = null,
        @SerializedName("engine_idleDuration") var engineIdleDuration: Long? = null,
        @SerializedName("engine_idleRunningTime") var engineIdleRunningTime: Int? = null,
        @SerializedName("totalfuelconsumption") var totalfuelconsumption: Double? = null
    )

    /**
     * Each card entry is a drawable resource id paired with its display text.
     */
    data class HomeVehicleData(
        var status: String? = null,
        var image: Int? = null,
        var bgImage: Int = R.drawable.bg_home_vehicle_default,
        var imgAlpha: Float = 0.9f,
        var card: ArrayList<Pair<Int, String>> = arrayListOf(),
    )
}

/**
 * The `when` is exhaustive, so adding a TypeVehicleStatus value requires a title branch here.
 */
fun HomeModel.TypeVehicleStatus.toTitle(): String {

    return when (this) {
        HomeModel.TypeVehicleStatus.All -> App.context.getString(R.string.AllVehicles)
        HomeModel.TypeVehicleStatus.Running -> App.context.getString(R.string.RunningVehicles)
        HomeModel.TypeVehicleStatus.Stop -> App.context.getString(R.string.StopVehicles)
        HomeModel.TypeVehicleStatus.Parking -> App.context.getString(R.string.ParkingVehicles)
        HomeModel.TypeVehicleStatus.OverSpeed -> App.context.getString(R.string.OverSpeedVehicles)
        HomeModel.TypeVehicleStatus.NoGPS -> App.context.getString(R.string.NoGPSVehicles)
        HomeModel.TypeVehicleStatus.NoGPRS -> App.context.getString(R.string.NoGPRSVehicles)
        HomeModel.TypeVehicleStatus.Expired -> App.context.getString(R.string.ExpriedVehicles)
    }
}

/**
 * Builds the row display for one vehicle. Cards always start with distance, time and over-count,
 * followed by up to two optional sensor cards, so the list holds 3 to 5 entries.
 */
fun VehicleStatus.getVehicleMetaData(context: Context): HomeModel.HomeVehicleData {
    // A missing carFunctionID falls back to the Car type, so the drawable name always has a type
    // prefix.
    val vehicleType = (carFunctionID ?: VCSVehicle.VehicleType.Car.rawValue).vcsVehicleType()
    var kmDisplay = KM.toKmDisplay()
    val drivingDisplay = drivingTime?.toTimeDisplay() ?: "—"
    var timeDisplay = "—"
    // A null overCount shows as an empty string, not "—".
    var overCountDisplay = (overCount ?: "").toString()
    var status = ""

    // Optional sensor cards, shown after the three fixed cards
    var secondSensorCard: Pair<Int, String>? = null
    // The fuel card appears only when sensorFuel is true. Both values are truncated to Int, so
    // 35.7 and 60.0 show as "35/60". If either value is missing, the card shows "—".
    var firstSensorCard: Pair<Int, String>? = if (sensorFuel == true) {
        val fuel = if (fuelLevel != null && maxFuel != null) {
            "${fuelLevel!!.toInt()}/${maxFuel!!.toInt()}"
        } else {
            "—"
        }
        Pair(R.drawable.ic_home_gas_station, fuel)
    } else {
        null
    }

    // Air conditioning takes precedence over temperature, so at most one of them is shown. It
    // fills the first free slot, which is second only when a fuel card already exists.
    if (isHasAirConditioner) {
        var airCon = context.getString(R.string.Off)
        if (sensor?.isAirConEnable() == true) {
            airCon = context.getString(R.string.On)
        }
        if (firstSensorCard != null) {
            secondSensorCard = Pair(R.drawable.ic_home_air_conditioner, airCon)
        } else {
            firstSensorCard = Pair(R.drawable.ic_home_air_conditioner, airCon)
        }
    } else if (sensorTemp == true) {
        if (firstSensorCard != null) {
            secondSensorCard = Pair(R.drawable.ic_home_snowflake, tempValue().toString())
        } else {
            firstSensorCard = Pair(R.drawable.ic_home_snowflake, tempValue().toString())
        }
    }

    var bgImage = R.drawable.bg_home_vehicle_default
    val vehicleState: String
    val imgAlpha: Float
    // Branch order decides the state when several flags are set, because only the first match
    // applies. Expired service wins over everything else, then the signal flags, then stop and
    // parking, then overspeed.
    when {
        isExpiredService -> {
            vehicleState = VCSVehicle.StateOfVehicle.Stop.rawValue
            status = context.getString(R.string.ServiceExpried)
            // Expired service keeps the sensor icons but blanks their values. The time card stays
            // "—" because timeDisplay is never set in this branch.
            firstSensorCard = firstSensorCard?.let { Pair(it.first, "—") }
            secondSensorCard = secondSensorCard?.let { Pair(it.first, "—") }
            overCountDisplay = "—"
            kmDisplay = "—"
            imgAlpha = 0.7f
        }

        // No-signal and no-GPS share the NoGPS vehicle image and differ only in the status text.
        isNoSignal -> {
            vehicleState = VCSVehicle.StateOfVehicle.NoGPS.rawValue
            status = context.getString(R.string.GPRS)
            timeDisplay = drivingDisplay
            imgAlpha = 0.9f
        }

        isNoGPS -> {
            vehicleState = VCSVehicle.StateOfVehicle.NoGPS.rawValue
            status = context.getString(R.string.GPS)
            timeDisplay = drivingDisplay
            imgAlpha = 0.9f
        }

        isStop -> {
            vehicleState = VCSVehicle.StateOfVehicle.Stop.rawValue
            // A null secondNumber formats the duration argument as an empty string.
            status = context.getString(R.string.HomeStop, secondNumber?.toTimeDisplay() ?: "")
            imgAlpha = 1.0f
            timeDisplay = drivingDisplay
        }

        isParking -> {
            vehicleState = VCSVehicle.StateOfVehicle.Parking.rawValue
            status = context.getString(R.string.HomeParking, secondNumber?.toTimeDisplay() ?: "")
            imgAlpha = 1.0f
            timeDisplay = drivingDisplay
        }

        isOverSpeed -> {
            vehicleState = VCSVehicle.StateOfVehicle.OverSpeed.rawValue
            bgImage = R.drawable.bg_home_vehicle_over_speed
            status = speed.toSpeedDisplay()
            imgAlpha = 1.0f
            timeDisplay = drivingDisplay
        }

        // A vehicle that is not running and matches no other flag leaves the status text empty.
        !isRunning -> {
            vehicleState = VCSVehicle.StateOfVehicle.Stop.rawValue
            timeDisplay = drivingDisplay
            imgAlpha = 1.0f
        }

        else -> {
            vehicleState = VCSVehicle.StateOfVehicle.Running.rawValue
            bgImage = R.drawable.bg_home_vehicle_runnig
            status = speed.toSpeedDisplay()
            imgAlpha = 1.0f
            timeDisplay = drivingDisplay
        }
    }

    // Card order is fixed. HomeVehicleViewModel maps entries by index, and index 2 is treated as
    // the over-count card.
    val card = arrayListOf<Pair<Int, String>>()
    card.add(Pair(R.drawable.ic_home_map_marker_distance, kmDisplay))
    card.add(Pair(R.drawable.ic_history_black_24dp, timeDisplay))
    card.add(Pair(R.drawable.ic_home_speedometer, overCountDisplay))
    firstSensorCard?.let { card.add(it) }
    secondSensorCard?.let { card.add(it) }

    // Drawable name is built from vehicle type, state and direction
    val imageName = vehicleType + vehicleState + VCSVehicle.VehicleDirection.up.rawValue
    val image = context.resources.getIdentifier(imageName, "drawable", context.packageName)
    return HomeModel.HomeVehicleData(status, image, bgImage, imgAlpha, card)
}
