/*
 * Holds the home screen's data types: vehicle status, vehicle info, trip and app version shapes, a
 * status filter enum, and a parcelable card model for one vehicle. toTypeVehicleStatus turns a
 * list position into a filter, and listDefaultStatusVehicles lists the titles in that same
 * position order. getVehicleMetaData turns a VehicleStatus into a HomeVehicleData. It picks one
 * display state in a fixed priority order, fills or blanks card values to suit it, and resolves a
 * drawable by a name built from type, state and direction. HomeVehicleData writes and reads its
 * parcel fields in one fixed order, so both sides must change together.
 */
package com.quatezo.tracking.ui.component.home.detail

import android.content.Context
import android.os.Parcel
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

class HomeModel {
    enum class ActionView{
        ReloadData,
        ReloadDataWithDisableAnimation,
        ShowEmptyView,
    }

    /**
     * Every field is a String, including Index and Size, and the capitalized property names stand
     * as they are, so a serializer that uses property names emits them unchanged.
     */
    data class RequestGetVehicleStatus(
        val Search: String,
        val UserID: String,
        val GroupID:String,
        val UserType: String,
        val Index: String,
        val Size: String,
        val Status: String,
    )

    /**
     * Each key is the status code string for one filter. All's key is every other key joined by
     * commas, so adding a constant means extending that list too.
     */
    enum class TypeVehicleStatus(val key: String) {
        All("1,2,3,4,5,6,7"),
        Running("1"),
        Stop("2"),
        Parking("3"),
        OverSpeed("4"),
        NoGPS("5"),
        NoGPRS("6"),
        Expired("7");
    }

    companion object {

        /**
         * Maps a list position to a filter: 0 through 6 give All through NoGPRS in declaration
         * order, and any other value, such as 7, 8 or -1, falls to Expired.
         */
        fun toTypeVehicleStatus(position: Int): HomeModel.TypeVehicleStatus {
            return when(position){
                0 -> TypeVehicleStatus.All
                1 -> TypeVehicleStatus.Running
                2 -> TypeVehicleStatus.Stop
                3 -> TypeVehicleStatus.Parking
                4 -> TypeVehicleStatus.OverSpeed
                5 -> TypeVehicleStatus.NoGPS
                6 -> TypeVehicleStatus.NoGPRS
                else -> {
                    TypeVehicleStatus.Expired
                }
            }
        }

        /**
         * Builds titles in enum declaration order, which matches the positions toTypeVehicleStatus
         * uses, so index 3 in this list maps back to Parking.
         */
        fun listDefaultStatusVehicles(): ArrayList<String> {
            val list = arrayListOf<String>()
            TypeVehicleStatus.values().forEach {
                list.add(it.toTitle())
            }
            return list
        }
    }

    /**
     * Card display for one vehicle: status text, an optional vehicle drawable id, a background
     * drawable id, the image alpha, and icon-to-text pairs.
     */
    data class HomeVehicleData(
        val status: String,
        val image: Int?,
        val bgImage: Int,
        val imgAlpha: Float,
        val card: List<Pair<Int, String>>
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomeVehicleData> = object : Parcelable.Creator<HomeVehicleData> {
                override fun createFromParcel(parcel: Parcel): HomeVehicleData {
                    return HomeVehicleData(parcel)
                }

                override fun newArray(size: Int): Array<HomeVehicleData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: status, image flag and
         * value, background, alpha, card count, then each card. writeToParcel always writes a
         * non-null status, so the !! holds for its parcels.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readInt(),
            parcel.readFloat(),
            mutableListOf<Pair<Int, String>>().apply {
                // Reads the count first and then that many pairs; a count of 0 yields an empty
                // list.
                repeat(parcel.readInt()) {
                    add(parcel.readSerializable() as Pair<Int, String>)
                }
            }
        )


        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(status)
            // presence flag for the nullable image, followed by its value
            if (image != null) {
                parcel.writeInt(1)
                parcel.writeInt(image)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeInt(bgImage)
            parcel.writeFloat(imgAlpha)
            // The size goes first so the reader knows how many pairs follow; three cards write 3
            // and then three pairs.
            parcel.writeInt(card.size)
            // Kotlin's Pair implements Serializable, so each card goes through Java serialization.
            card.forEach { parcel.writeSerializable(it) }
        }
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
     * Subclasses NullPointerException, so any handler catching NullPointerException also catches
     * it.
     */
    class ListVehicleIsNull : NullPointerException()


    /**
     * Every field is nullable, so callers must handle each one being absent.
     */
    data class AppVersion(val latestVersion: String?, val forceUpdate: Boolean?, val message: String?)
}

/**
 * Resolves the title through the app-wide App.context rather than a passed context, reading the
 * string at call time. The when has no else, so adding a TypeVehicleStatus constant fails to
 * compile until a branch is added here.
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
 * The card list always holds three to five entries: distance, time and over-speed count, then up
 * to two sensor cards.
 */
fun VehicleStatus.getVehicleMetaData(context: Context): HomeModel.HomeVehicleData {
    // Falls back to the Car raw value when carFunctionID is null, then maps it to the type string
    // used in the drawable name.
    val vehicleType = (carFunctionID ?: VCSVehicle.VehicleType.Car.rawValue).vcsVehicleType()
    var kmDisplay = KM.toKmDisplay()
    // "—" marks a missing value. Every state branch except the expired one copies drawingDisplay
    // into timeDisplay, so only an expired vehicle keeps the initial "—".
    val drivingDisplay = drivingTime?.toTimeDisplay() ?: "—"
    var timeDisplay = "—"
    // A null overCount becomes an empty string, not "—".
    var overCountDisplay = (overCount ?: "").toString()
    var status = ""

    // Optional sensor cards, shown after the three fixed cards
    var secondSensorCard: Pair<Int, String>? = null
    // The fuel card shows fuelLevel and maxFuel as integers joined by a slash, so 30 and 60 give
    // "30/60". If either value is null, the card shows "—".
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

    // Air conditioner wins over temperature, so at most one of the two is shown. It takes the
    // first slot when there is no fuel card and the second otherwise; fuel plus air conditioner
    // gives the fuel card, then On or Off.
    if (isHasAirConditioner()) {
        var airCon = context.getString(R.string.Off)
        // Only an explicit true turns it On; a null sensor or a false result keeps Off.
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
    // Cases are tested top to bottom and the first match wins, so an expired vehicle shows as
    // expired even if it is also over speed. Every branch must assign vehicleState and imgAlpha,
    // because both are vals with no initial value.
    when {
        isExpiredService -> {
            vehicleState = VCSVehicle.StateOfVehicle.Stop.rawValue
            status = context.getString(R.string.ServiceExpried)
            // Sensor cards keep their icons but lose their values, so the layout keeps its card
            // count while the data is hidden.
            firstSensorCard = firstSensorCard?.let { Pair(it.first, "—") }
            secondSensorCard = secondSensorCard?.let { Pair(it.first, "—") }
            overCountDisplay = "—"
            kmDisplay = "—"
            // The lowest alpha dims the image most; the no-signal and no-GPS states use 0.9.
            imgAlpha = 0.7f
        }

        // No signal is tested before no GPS, so when both hold the status shows the GPRS text;
        // both use the NoGPS state for the drawable.
        isNoSignal() -> {
            vehicleState = VCSVehicle.StateOfVehicle.NoGPS.rawValue
            status = context.getString(R.string.GPRS)
            timeDisplay = drivingDisplay
            imgAlpha = 0.9f
        }

        isNoGPS() -> {
            vehicleState = VCSVehicle.StateOfVehicle.NoGPS.rawValue
            status = context.getString(R.string.GPS)
            timeDisplay = drivingDisplay
            imgAlpha = 0.9f
        }

        isStop() -> {
            vehicleState = VCSVehicle.StateOfVehicle.Stop.rawValue
            // secondNumber goes into the format as a time; when it is null, an empty string is
            // passed instead.
            status = context.getString(R.string.HomeStop, secondNumber?.toTimeDisplay() ?: "")
            imgAlpha = 1.0f
            timeDisplay = drivingDisplay
        }

        isParking() -> {
            vehicleState = VCSVehicle.StateOfVehicle.Parking.rawValue
            status = context.getString(R.string.HomeParking, secondNumber?.toTimeDisplay() ?: "")
            imgAlpha = 1.0f
            timeDisplay = drivingDisplay
        }

        isOverSpeed() -> {
            vehicleState = VCSVehicle.StateOfVehicle.OverSpeed.rawValue
            // Over speed and running are the only states that change the background.
            bgImage = R.drawable.bg_home_vehicle_over_speed
            status = speed.toSpeedDisplay()
            imgAlpha = 1.0f
            timeDisplay = drivingDisplay
        }

        // A vehicle that is not running and matched no earlier case is drawn as stopped with an
        // empty status text.
        !isRunning() -> {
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

    // This is the display order: three fixed cards, then the sensor cards, each added only when
    // non-null.
    val card = arrayListOf<Pair<Int, String>>()
    card.add(Pair(R.drawable.ic_home_map_marker_distance, kmDisplay))
    card.add(Pair(R.drawable.ic_history_black_24dp, timeDisplay))
    card.add(Pair(R.drawable.ic_home_speedometer, overCountDisplay))
    firstSensorCard?.let { card.add(it) }
    secondSensorCard?.let { card.add(it) }

    // Drawable name is built from vehicle type, state and direction
    val imageName = vehicleType + vehicleState + VCSVehicle.VehicleDirection.up.rawValue
    // getIdentifier returns 0 when no drawable has that name, so image here is never null but can
    // be 0 for an unknown type and state pair.
    val image = context.resources.getIdentifier(imageName, "drawable", context.packageName)
    return HomeModel.HomeVehicleData(status, image, bgImage, imgAlpha, card)
}
