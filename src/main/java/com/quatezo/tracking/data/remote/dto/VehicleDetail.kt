/*
 * Holds one vehicle's detail record as parsed from JSON by Gson, answers the status questions of
 * VCSVehicle.StateVehicleProtocol from its speed, flag and engine fields, and turns raw values
 * into display strings. Most text methods fall back to "—" when the service has expired or a value
 * is null, or to the NotUpdate string resource when a value is missing; localized strings come
 * from App.context. The marker helpers join vehicle type, status and heading into a drawable name
 * and render it with the plate into a map icon bitmap. The object is also passed between Android
 * components as a Parcel, written and read back field by field in one fixed order.
 */
package com.quatezo.tracking.data.remote.dto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName
import com.google.maps.android.ui.IconGenerator
import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.VCSVehicle
import com.quatezo.tracking.commons.toVehicleDirection
import com.quatezo.tracking.commons.vcsVehicleType
import com.quatezo.tracking.commons.vehicleStatus
import com.quatezo.tracking.ui.component.map.widget.VcsMarkerVehicleView
import com.quatezo.tracking.utils.extension.isEngineActive
import com.quatezo.tracking.utils.extension.toTimeDisplay

/**
 * Every field is a mutable var with a default, so Gson can fill only the keys present in the JSON;
 * carID defaults to -1 when unset, and nullable fields stay null when absent, which the display
 * methods below treat as "not updated".
 */
data class VehicleDetail(
    @SerializedName("CarID") var carID: Int = -1,
    @SerializedName("CarPlate") var carPlate: String? = null,
    @SerializedName("CarNumber") var carNumber: String? = null,
    @SerializedName("ExpiredService") var isExpiredService: Boolean = false,
    @SerializedName("MaxSpeed") var maxSpeed: Int? = null,
    @SerializedName("SensorFuel") var sensorFuel: Boolean? = null,
    @SerializedName("MinFuel") var minFuel: Double? = null,
    @SerializedName("MaxFuel") var maxFuel: Double? = null,
    @SerializedName("FuelLevel") var fuelLevel: Double? = null,
    @SerializedName("Speed") var speed: Int? = null,
    @SerializedName("OpenEngine") var isOpenEngine: Boolean? = null,
    // Getter renamed so it does not clash with isNoSignal() of the protocol
    @get:JvmName("isNoSignal_2")
    @SerializedName("NoSignal") var isNoSignal: Boolean? = null,
    // Getter renamed so it does not clash with isNoGPS() of the protocol
    @get:JvmName("isNoGPS_2")
    @SerializedName("NoGPS") var isNoGPS: Boolean? = null,
    @SerializedName("SecondNumber") var secondNumber: Int? = null,
    @SerializedName("Address") var address: String? = null,

    @SerializedName("KM") var KM: Double? = null,
    @SerializedName("DrivingTime") var drivingTime: Int? = null,
    @SerializedName("OverCount") var overCount: Int? = null,
    @SerializedName("SensorAirCond") var sensorAirCond: Int? = null,
    @SerializedName("Sensor") var sensor: Int? = null,
    @SerializedName("SensorTemp") var sensorTemp: Boolean? = null,
    @SerializedName("CarFunctionID") var carFunctionID: Int? = null,
    @SerializedName("Temp") var temp: Int? = null,
    @SerializedName("OpenDoor") var isOpenDoor: Boolean? = null,
    @SerializedName("StopTime") var stopTime: Int? = null,
    @SerializedName("Lat") var lat: Double? = null,
    @SerializedName("Lng") var lng: Double? = null,
    @SerializedName("D_Lng") var dLng: Double? = null,
    @SerializedName("D_Lat") var dLat: Double? = null,

    @SerializedName("GroupName") var GroupName: String? = null,
    @SerializedName("DriverName") var DriverName: String? = null,
    @SerializedName("CarTypeName") var CarTypeName: String? = null,
    @SerializedName("Vin") var Vin: String? = null,
    @SerializedName("Phone") var Phone: String? = null,
    @SerializedName("StopCount") var StopCount: Int? = null,
    @SerializedName("OpenDoorCount") var OpenDoorCount: Int? = null,
    @SerializedName("LastTime") var LastTime: String? = null,
    @SerializedName("OldSignal") var OldSignal: Boolean? = null,
    @SerializedName("FuelDay") var FuelDay: Double? = null,
    @SerializedName("ExpireDate") var ExpireDate: String? = null,
    @SerializedName("DeviceID") var DeviceID: Int? = null,
    @SerializedName("Simtel") var Simtel: String? = null,
    @SerializedName("DriverLicenseNo") var DriverLicenseNo: String? = null,
    @SerializedName("CarLicenseNoDate") var CarLicenseNoDate: String? = null
) : Parcelable,VCSVehicle.StateVehicleProtocol {

    // True only when the NoSignal flag is exactly true and speed is exactly 0; a null speed gives
    // false, because null == 0 is false.
    override fun isNoSignal(): Boolean {
        return (this.isNoSignal == true) && speed == 0
    }

    // Same rule as isNoSignal but for the NoGPS flag: the flag must be true and the speed 0.
    override fun isNoGPS(): Boolean {
        return (isNoGPS == true) && speed == 0
    }

    // Stopped means standing still with the engine on. Both signal flags must be explicitly false,
    // so a null NoSignal or NoGPS makes this false, and so does a null speed.
    override fun isStop(): Boolean {
        val isStop = (speed == 0 && isNoSignal == false && isNoGPS == false && this.isEngineOn())
        return isStop
    }

    // Mirror of isStop with the engine off; because both need explicit false flags, a record with
    // null flags is neither stopped nor parked.
    override fun isParking(): Boolean {
        val isStop =
            (speed == 0 && isNoSignal == false && isNoGPS == false && !this.isEngineOn())
        return isStop
    }

    // The OpenEngine flag wins when present; only when it is null does the raw sensor value
    // decide, and with both null the engine counts as off.
    private fun isEngineOn(): Boolean {
        return this.isOpenEngine ?: this.sensor?.isEngineActive()
        ?: false
    }

    // Null speed and null maxSpeed both become 0. Example: speed 80, maxSpeed 60 gives true; speed
    // 30 with maxSpeed null also gives true, since 30 > 0.
    override fun isOverSpeed(): Boolean {
        val cutOff = speed ?: 0
        return (cutOff) > (maxSpeed ?: 0)
    }

    // Moving within the limit: speed 45, maxSpeed 60 gives true; speed 0 or speed 80 gives false.
    // It never agrees with isOverSpeed for the same values, since one needs speed <= maxSpeed and
    // the other speed > maxSpeed.
    override fun isRunning(): Boolean {
        val cutOff = speed ?: 0
        return cutOff > 0 && cutOff <= (maxSpeed ?: 0)
    }

    // Any positive SensorAirCond value counts as fitted; null and 0 count as not fitted.
    fun isHasAirConditioner(): Boolean {
        val cutOff = sensorAirCond ?: 0
        return cutOff > 0
    }

    // The raw value is offset by 100 after taking its absolute value: temp 125 gives 25 and temp
    // -130 gives 30; a null temp returns 0 early.
    fun tempValue(): Int {
        return Math.abs(temp ?: return 0) - 100
    }

    // Null ExpireDate shows "—"; otherwise the text goes through the toTimeDisplay extension.
    fun expireDate(): String {
        return this.ExpireDate?.toTimeDisplay() ?: "—"
    }

    // An expired service hides the speed just like a missing one, so both show "—".
    fun strSpeed(): String {
        return if (this.speed == null || this.isExpiredService) "—" else "${this.speed}"
    }

    // Checks run in order: a null door flag or expired service gives "—" first, then true maps to
    // the Open string and false to Close.
    fun stateOfDoorDisplay(): String {
        return when {
            this.isOpenDoor == null || this.isExpiredService -> "—"
            this.isOpenDoor == true -> App.context.getString(R.string.Open)
            else -> App.context.getString(R.string.Close)
        }
    }

    // Expired service shows "—"; otherwise the value comes from SecondNumber, not StopTime, and a
    // null SecondNumber gives an empty string.
    fun toStopTimeDisplay(): String {
        if (this.isExpiredService) return "—"
        return secondNumber?.toTimeDisplay() ?: ""
    }

    // Checks run in order: expired service gives "—", then an OpenEngine flag that is null or
    // false also gives "—"; only when it is true does the sensor decide between the On and Off
    // strings.
    fun stateOfEngine(): String {
        return when {
            this.isExpiredService -> "—"
            isOpenEngine != true -> "—"
            sensor?.isEngineActive() == true -> App.context.getString(R.string.On)
            else -> App.context.getString(R.string.Off)
        }
    }

    // Missing coordinates become 0.0, so a record without Lat or Lng yields LatLng(0.0, 0.0)
    // rather than failing.
    fun toLocation(): LatLng {
        return LatLng(this.lat ?: 0.0, this.lng ?: 0.0)
    }

    // Null and empty names both fall back to the NotUpdate string; the same pattern repeats in the
    // next four getters.
    fun driverName(): String {
        val carplate = DriverName ?: return App.context.getString(R.string.NotUpdate)
        if (carplate.isEmpty()) return App.context.getString(R.string.NotUpdate)
        return carplate
    }

    // Null or empty license number gives NotUpdate; otherwise the stored text is returned as is.
    fun driverLicenseNumber(): String {
        val carplate = DriverLicenseNo ?: return App.context.getString(R.string.NotUpdate)
        if (carplate.isEmpty()) return App.context.getString(R.string.NotUpdate)
        return carplate
    }

    // Unlike its neighbours, a present value is reformatted through toTimeDisplay before being
    // returned.
    fun driverLicenseDate(): String {
        val carplate = CarLicenseNoDate ?: return App.context.getString(R.string.NotUpdate)
        if (carplate.isEmpty()) return App.context.getString(R.string.NotUpdate)
        return carplate.toTimeDisplay()
    }

    // Null or empty VIN gives NotUpdate; otherwise the stored text is returned.
    fun vinNumber(): String {
        val carplate = Vin ?: return App.context.getString(R.string.NotUpdate)
        if (carplate.isEmpty()) return App.context.getString(R.string.NotUpdate)
        return carplate
    }

    // Null or empty phone gives NotUpdate; otherwise the stored text is returned.
    fun phoneNumber(): String {
        val carplate = Phone ?: return App.context.getString(R.string.NotUpdate)
        if (carplate.isEmpty()) return App.context.getString(R.string.NotUpdate)
        return carplate
    }

    // Only null falls back to NotUpdate; any number, including 0, is shown as its decimal text.
    fun deviceID(): String {
        val carplate = DeviceID ?: return App.context.getString(R.string.NotUpdate)
        return "${carplate}"
    }

    // The caller decides visibility: with isCanView false the NotUpdate string is returned even
    // when a SIM number exists.
    fun getSimtel(isCanView: Boolean): String {
        val carplate = Simtel
        return if (isCanView && !carplate.isNullOrEmpty())
            carplate
        else App.context.getString(R.string.NotUpdate)
    }

    // Null or empty LastTime gives NotUpdate; otherwise it is formatted with the pattern
    // hours:minutes:seconds day/month/year.
    fun lastTimeUpdate(): String {
        val lastTime = LastTime ?: return App.context.getString(R.string.NotUpdate)
        if (lastTime.isEmpty()) return App.context.getString(R.string.NotUpdate)
        return lastTime.toTimeDisplay("HH:mm:ss dd/MM/yyyy")
    }

    // Both values are truncated, not rounded: fuelLevel 37.8 and maxFuel 60.0 give "37/60"; if
    // either is null the NotUpdate string is shown.
    fun toFuelDisplay(): String {
        return if (this.fuelLevel == null || this.maxFuel == null)
            App.context.getString(R.string.NotUpdate)
        else "${this.fuelLevel?.toInt()}/${this.maxFuel?.toInt()}"
    }

    // The unit is appended to whatever strSpeed returns: speed 45 gives "45Km/h", and an expired
    // service gives "—Km/h".
    fun toGpsSpeedDisplay(): String {
        return "${strSpeed()}Km/h"
    }

    // Checks run in priority order and the first match wins, so expired service hides every other
    // state and no-signal hides no-GPS. Example: speed 0 with both flags null matches nothing,
    // since stop and parking need explicit false flags and 0 > 0 is false, so the result is "—".
    fun toVehicleStatusDisplay(): String {
        return when {
            this.isExpiredService -> App.context.getString(R.string.ServiceExpried)
            this.isNoSignal() -> App.context.getString(R.string.GPRS)
            this.isNoGPS() -> App.context.getString(R.string.GPS)
            this.isStop() -> App.context.getString(R.string.HomeStop,"")
            this.isParking() -> App.context.getString(R.string.HomeParking,"")
            this.isOverSpeed() -> App.context.getString(R.string.OverSpeed)
            this.isRunning() -> App.context.getString(R.string.Running)
            else -> "—"
        }
    }

    // A null OverCount gives NotUpdate; otherwise the count is shown as decimal text.
    fun toOverSpeedCountDisplay(): String {
        return overCount?.toString() ?: App.context.getString(R.string.NotUpdate)
    }

    // The elvis return exits early with NotUpdate when StopCount is null.
    fun toStopCountDisplay(): String {
        return (StopCount ?: return App.context.getString(R.string.NotUpdate)).toString()
    }

    // Uses Double.toString, so a whole value keeps its decimal: KM 100.0 gives "100.0Km".
    fun toKMGPSDisplay(): String {
        return (KM ?: return App.context.getString(R.string.NotUpdate)).toString() + "Km"
    }

    // Same early return as toStopCountDisplay, applied to OpenDoorCount.
    fun toOpenDoorDisplay(): String {
        return (OpenDoorCount ?: return App.context.getString(R.string.NotUpdate)).toString()
    }

    // Returns text for the same offset as tempValue (temp 125 gives "25"); a null temp gives "0°".
    fun toTempValueDisplay(): String {
        return if (this.temp == null) ("0" + "°")
        else {
            ((Math.abs(this.temp ?: 0)) - 100).toString()
        }
    }

    // Looks up a drawable by name at runtime; Resources.getIdentifier returns 0 when no drawable
    // has that name.
    private fun toImageMarker(context: Context): Int {
        // A missing CarFunctionID falls back to the Car type's raw value before converting it to a
        // type name.
        val vehicleType = (this.carFunctionID ?: VCSVehicle.VehicleType.Car.rawValue).vcsVehicleType()
        val vehicleStatus = this.vehicleStatus()
        // Missing heading components become 0.0 before the direction is derived.
        val vehicleDirection = (dLat ?: 0.0).toVehicleDirection(dLng ?: 0.0)
        // The resource name is the three parts joined with no separator, so each helper's output
        // must match the drawable file names exactly.
        val imageName = "$vehicleType$vehicleStatus$vehicleDirection"
        return context.resources.getIdentifier(imageName, "drawable", context.packageName)
    }

    // Builds a marker view from the drawable found above and the plate text, with a null plate
    // shown as empty text, then renders it to a Bitmap.
    fun toImageMarker(context: Context, isLarge: Boolean): Bitmap {
        val markerView = VcsMarkerVehicleView(
            context,
            isLarge,
            toImageMarker(context),
            carPlate.orEmpty()
        )
        // IconGenerator from the Maps utility library measures the content view and draws it into
        // the bitmap that makeIcon returns.
        return IconGenerator(context).apply {
            setContentView(markerView)
            // A transparent background replaces the generator's default bubble, so only the marker
            // view itself appears in the bitmap.
            setBackground(ColorDrawable(Color.TRANSPARENT))
        }.makeIcon()
    }


    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int = 0

    // Write order is the wire format: createFromParcel reads the same fields in the same order, so
    // adding, removing or moving a field means changing both places identically or every later
    // value is misread.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(carID)
        dest.writeString(carPlate)
        dest.writeString(carNumber)
        // Booleans go out as ints, 1 for true and 0 for false.
        dest.writeInt(if (isExpiredService) 1 else 0)
        // Each nullable primitive is written as a presence int, 1 then the value or just 0, so the
        // reader knows whether a value follows. Example: maxSpeed 60 writes 1, 60; null writes
        // only 0.
        if (maxSpeed != null) {
            dest.writeInt(1)
            dest.writeInt(maxSpeed!!)
        } else {
            dest.writeInt(0)
        }

        if (sensorFuel != null) {
            dest.writeInt(1)
            dest.writeInt(if (sensorFuel!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (minFuel != null) {
            dest.writeInt(1)
            dest.writeDouble(minFuel!!)
        } else {
            dest.writeInt(0)
        }

        if (maxFuel != null) {
            dest.writeInt(1)
            dest.writeDouble(maxFuel!!)
        } else {
            dest.writeInt(0)
        }

        if (fuelLevel != null) {
            dest.writeInt(1)
            dest.writeDouble(fuelLevel!!)
        } else {
            dest.writeInt(0)
        }

        if (speed != null) {
            dest.writeInt(1)
            dest.writeInt(speed!!)
        } else {
            dest.writeInt(0)
        }

        if (isOpenEngine != null) {
            dest.writeInt(1)
            dest.writeInt(if (isOpenEngine!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (isNoSignal != null) {
            dest.writeInt(1)
            dest.writeInt(if (isNoSignal!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (isNoGPS != null) {
            dest.writeInt(1)
            dest.writeInt(if (isNoGPS!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (secondNumber != null) {
            dest.writeInt(1)
            dest.writeInt(secondNumber!!)
        } else {
            dest.writeInt(0)
        }

        // Strings are written directly because Parcel.writeString accepts null and readString
        // returns it, so they need no presence int.
        dest.writeString(address)

        if (KM != null) {
            dest.writeInt(1)
            dest.writeDouble(KM!!)
        } else {
            dest.writeInt(0)
        }

        if (drivingTime != null) {
            dest.writeInt(1)
            dest.writeInt(drivingTime!!)
        } else {
            dest.writeInt(0)
        }

        if (overCount != null) {
            dest.writeInt(1)
            dest.writeInt(overCount!!)
        } else {
            dest.writeInt(0)
        }

        if (sensorAirCond != null) {
            dest.writeInt(1)
            dest.writeInt(sensorAirCond!!)
        } else {
            dest.writeInt(0)
        }

        if (sensor != null) {
            dest.writeInt(1)
            dest.writeInt(sensor!!)
        } else {
            dest.writeInt(0)
        }

        if (sensorTemp != null) {
            dest.writeInt(1)
            dest.writeInt(if (sensorTemp!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (carFunctionID != null) {
            dest.writeInt(1)
            dest.writeInt(carFunctionID!!)
        } else {
            dest.writeInt(0)
        }

        if (temp != null) {
            dest.writeInt(1)
            dest.writeInt(temp!!)
        } else {
            dest.writeInt(0)
        }

        if (isOpenDoor != null) {
            dest.writeInt(1)
            dest.writeInt(if (isOpenDoor!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (stopTime != null) {
            dest.writeInt(1)
            dest.writeInt(stopTime!!)
        } else {
            dest.writeInt(0)
        }

        if (lat != null) {
            dest.writeInt(1)
            dest.writeDouble(lat!!)
        } else {
            dest.writeInt(0)
        }

        if (lng != null) {
            dest.writeInt(1)
            dest.writeDouble(lng!!)
        } else {
            dest.writeInt(0)
        }

        if (dLng != null) {
            dest.writeInt(1)
            dest.writeDouble(dLng!!)
        } else {
            dest.writeInt(0)
        }

        if (dLat != null) {
            dest.writeInt(1)
            dest.writeDouble(dLat!!)
        } else {
            dest.writeInt(0)
        }

        // These five strings sit between the dLat block and the StopCount block in the same order
        // on both sides.
        dest.writeString(GroupName)
        dest.writeString(DriverName)
        dest.writeString(CarTypeName)
        dest.writeString(Vin)
        dest.writeString(Phone)

        if (StopCount != null) {
            dest.writeInt(1)
            dest.writeInt(StopCount!!)
        } else {
            dest.writeInt(0)
        }

        if (OpenDoorCount != null) {
            dest.writeInt(1)
            dest.writeInt(OpenDoorCount!!)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(LastTime)

        if (OldSignal != null) {
            dest.writeInt(1)
            dest.writeInt(if (OldSignal!!) 1 else 0)
        } else {
            dest.writeInt(0)
        }

        if (FuelDay != null) {
            dest.writeInt(1)
            dest.writeDouble(FuelDay!!)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(ExpireDate)

        if (DeviceID != null) {
            dest.writeInt(1)
            dest.writeInt(DeviceID!!)
        } else {
            dest.writeInt(0)
        }

        dest.writeString(Simtel)
        dest.writeString(DriverLicenseNo)
        dest.writeString(CarLicenseNoDate)
    }

    // Android finds a Parcelable's factory through a static field named CREATOR.
    companion object {
        /**
         * JvmField turns CREATOR into a plain static field instead of a companion getter, which
         * the framework's reflective lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VehicleDetail> =
            object : Parcelable.Creator<VehicleDetail> {
                // The parameter is declared nullable, but the first read uses a non-null
                // assertion, so a null parcel throws before anything is built.
                override fun createFromParcel(source: Parcel?): VehicleDetail? {
                    // Reads follow writeToParcel exactly: each read consumes the next value in the
                    // stream.
                    val carID = source!!.readInt()
                    val carPlate = source.readString()
                    val carNumber = source.readString()
                    // Any non-zero int is read as true, matching the 1/0 ints written above.
                    val isExpiredService = source.readInt() != 0
                    // The presence int is read first; only when it is non-zero is the value read,
                    // otherwise the field stays null and nothing more is consumed.
                    val maxSpeed = if (source.readInt() != 0) source.readInt() else null
                    // Nullable booleans take two reads when present, the presence int then the 1/0
                    // value.
                    val sensorFuel = if (source.readInt() != 0) source.readInt() != 0 else null
                    val minFuel = if (source.readInt() != 0) source.readDouble() else null
                    val maxFuel = if (source.readInt() != 0) source.readDouble() else null
                    val fuelLevel = if (source.readInt() != 0) source.readDouble() else null
                    val speed = if (source.readInt() != 0) source.readInt() else null
                    val isOpenEngine = if (source.readInt() != 0) source.readInt() != 0 else null
                    val noSignal = if (source.readInt() != 0) source.readInt() != 0 else null
                    val noGPS = if (source.readInt() != 0) source.readInt() != 0 else null
                    val secondNumber = if (source.readInt() != 0) source.readInt() else null
                    val address = source.readString()
                    val KM = if (source.readInt() != 0) source.readDouble() else null
                    val drivingTime = if (source.readInt() != 0) source.readInt() else null
                    val overCount = if (source.readInt() != 0) source.readInt() else null
                    val sensorAirCond = if (source.readInt() != 0) source.readInt() else null
                    val sensor = if (source.readInt() != 0) source.readInt() else null
                    val sensorTemp = if (source.readInt() != 0) source.readInt() != 0 else null
                    val carFunctionID = if (source.readInt() != 0) source.readInt() else null
                    val temp = if (source.readInt() != 0) source.readInt() else null
                    val isOpenDoor = if (source.readInt() != 0) source.readInt() != 0 else null
                    val stopTime = if (source.readInt() != 0) source.readInt() else null
                    val lat = if (source.readInt() != 0) source.readDouble() else null
                    val lng = if (source.readInt() != 0) source.readDouble() else null
                    val dLng = if (source.readInt() != 0) source.readDouble() else null
                    val dLat = if (source.readInt() != 0) source.readDouble() else null
                    val GroupName = source.readString()
                    val DriverName = source.readString()
                    val CarTypeName = source.readString()
                    val Vin = source.readString()
                    val Phone = source.readString()
                    val StopCount = if (source.readInt() != 0) source.readInt() else null
                    val OpenDoorCount = if (source.readInt() != 0) source.readInt() else null
                    val LastTime = source.readString()
                    val OldSignal = if (source.readInt() != 0) source.readInt() != 0 else null
                    val FuelDay = if (source.readInt() != 0) source.readDouble() else null
                    val ExpireDate = source.readString()
                    val DeviceID = if (source.readInt() != 0) source.readInt() else null
                    val Simtel = source.readString()
                    val DriverLicenseNo = source.readString()
                    val CarLicenseNoDate = source.readString()

                    // Named arguments map the locals back to properties; the locals noSignal and
                    // noGPS feed isNoSignal and isNoGPS.
                    return VehicleDetail(
                        carID = carID,
                        carPlate = carPlate,
                        carNumber = carNumber,
                        isExpiredService = isExpiredService,
                        maxSpeed = maxSpeed,
                        sensorFuel = sensorFuel,
                        minFuel = minFuel,
                        maxFuel = maxFuel,
                        fuelLevel = fuelLevel,
                        speed = speed,
                        isOpenEngine = isOpenEngine,
                        isNoSignal = noSignal,
                        isNoGPS = noGPS,
                        secondNumber = secondNumber,
                        address = address,
                        KM = KM,
                        drivingTime = drivingTime,
                        overCount = overCount,
                        sensorAirCond = sensorAirCond,
                        sensor = sensor,
                        sensorTemp = sensorTemp,
                        carFunctionID = carFunctionID,
                        temp = temp,
                        isOpenDoor = isOpenDoor,
                        stopTime = stopTime,
                        lat = lat,
                        lng = lng,
                        dLng = dLng,
                        dLat = dLat,
                        GroupName = GroupName,
                        DriverName = DriverName,
                        CarTypeName = CarTypeName,
                        Vin = Vin,
                        Phone = Phone,
                        StopCount = StopCount,
                        OpenDoorCount = OpenDoorCount,
                        LastTime = LastTime,
                        OldSignal = OldSignal,
                        FuelDay = FuelDay,
                        ExpireDate = ExpireDate,
                        DeviceID = DeviceID,
                        Simtel = Simtel,
                        DriverLicenseNo = DriverLicenseNo,
                        CarLicenseNoDate = CarLicenseNoDate
                    )
                }

                // Returns an array of the requested size filled with nulls, for the framework to
                // populate.
                override fun newArray(size: Int): Array<VehicleDetail?> = arrayOfNulls(size)
            }
    }
}
