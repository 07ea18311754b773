/*
 * Holds one vehicle entry that Gson parses from JSON keys such as CarID and CarPlate, and lets it
 * pass between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel must
 * agree on field order. They must also agree on a flag-then-value encoding for every nullable
 * field. convertVehicleStatus maps the entry onto a VehicleStatus, the row type that
 * VehicleStatusRp carries in its list.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class VehicleList(
    @SerializedName("CarID") val carID: Int,
    @SerializedName("CarPlate") val carPlate: String,
    @SerializedName("NoSignal") val noSignal: Boolean?,
    @SerializedName("NoGPS") val noGPS: Boolean?,
    @SerializedName("HaveCamera") val isHasCamera: Boolean?,
    @SerializedName("ExpiredService") val isExpiredService: Boolean?,
    @SerializedName("OpenEngine") val isOpenEngine: Boolean?,
    @SerializedName("CarFunctionID") val carFunctionID: Int?,
    @SerializedName("SOS") val isSOS: Boolean?,
) : Parcelable {
    /**
     * Copies only the ID, plate, signal, GPS, expiry and function fields into a new VehicleStatus,
     * so the camera, engine and SOS flags are dropped. A missing ExpiredService becomes false,
     * while a null noSignal or noGPS stays null.
     */
    fun convertVehicleStatus(): VehicleStatus {
        return VehicleStatus().apply {
            carID = this@VehicleList.carID
            carPlate = this@VehicleList.carPlate
            isNoSignal = this@VehicleList.noSignal
            isNoGPS = this@VehicleList.noGPS
            isExpiredService = this@VehicleList.isExpiredService ?: false
            carFunctionID = this@VehicleList.carFunctionID
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field is written as a presence int followed by its value. For example,
     * noSignal = false writes 1 then 0, while a null writes a single 0. The order here must match
     * createFromParcel exactly, or every later read shifts onto the wrong field.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.apply {
            writeInt(carID)
            writeString(carPlate)
            if (noSignal != null) {
                writeInt(1)
                writeInt(if (noSignal) 1 else 0)
            } else {
                writeInt(0)
            }
            if (noGPS != null) {
                writeInt(1)
                writeInt(if (noGPS) 1 else 0)
            } else {
                writeInt(0)
            }
            if (isHasCamera != null) {
                writeInt(1)
                writeInt(if (isHasCamera) 1 else 0)
            } else {
                writeInt(0)
            }
            if (isExpiredService != null) {
                writeInt(1)
                writeInt(if (isExpiredService) 1 else 0)
            } else {
                writeInt(0)
            }
            if (isOpenEngine != null) {
                writeInt(1)
                writeInt(if (isOpenEngine) 1 else 0)
            } else {
                writeInt(0)
            }
            if (carFunctionID != null) {
                writeInt(1)
                writeInt(carFunctionID)
            } else {
                writeInt(0)
            }
            if (isSOS != null) {
                writeInt(1)
                writeInt(if (isSOS) 1 else 0)
            } else {
                writeInt(0)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<VehicleList> {
        override fun createFromParcel(parcel: Parcel): VehicleList {
            // Reads in the same order as writeToParcel and consumes the presence int before
            // deciding whether to read a value. The non-null assertion on the plate throws if the
            // parcel holds a null string there.
            return VehicleList(
                carID = parcel.readInt(),
                carPlate = parcel.readString()!!,
                noSignal = if (parcel.readInt() != 0) parcel.readInt().let { it != 0 } else null,
                noGPS = if (parcel.readInt() != 0) parcel.readInt().let { it != 0 } else null,
                isHasCamera = if (parcel.readInt() != 0) parcel.readInt()
                    .let { it != 0 } else null,
                isExpiredService = if (parcel.readInt() != 0) parcel.readInt()
                    .let { it != 0 } else null,
                isOpenEngine = if (parcel.readInt() != 0) parcel.readInt()
                    .let { it != 0 } else null,
                carFunctionID = if (parcel.readInt() != 0) parcel.readInt() else null,
                isSOS = if (parcel.readInt() != 0) parcel.readInt().let { it != 0 } else null,
            )
        }

        override fun newArray(size: Int): Array<VehicleList?> {
            return arrayOfNulls(size)
        }
    }
}
