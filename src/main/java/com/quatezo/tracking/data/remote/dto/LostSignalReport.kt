/*
 * Holds one lost-signal report row, which Gson fills from JSON and Android passes as a Parcelable.
 * writeToParcel and createFromParcel must handle the fields in the same order. Each nullable Int
 * goes through a presence flag.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * DTO báo cáo mất tín hiệu
 */

data class LostSignalReport(
    @SerializedName("GroupName")
    var groupName: String? = null,

    @SerializedName("CarPlate")
    var carPlate: String? = null,

    @SerializedName("DeviceID")
    var deviceID: String? = null,

    @SerializedName("NoSignal")
    var noSignal: Int? = null,

    @SerializedName("LastTime")
    var lastTime: String? = null,

    @SerializedName("SimTel")
    var simTel: String? = null,

    @SerializedName("ActiveDate")
    var activeDate: String? = null,

    @SerializedName("SimValue")
    var simValue: Int? = null
): Parcelable {
    /**
     * Returning 0 declares no file descriptors or other special contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupName)
        parcel.writeString(carPlate)
        parcel.writeString(deviceID)
        // A Parcel cannot hold a null Int, so a 1/0 flag is written first; createFromParcel reads
        // the flag and only then the value.
        if (noSignal != null) {
            parcel.writeInt(1)
            parcel.writeInt(noSignal!!)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(lastTime)
        parcel.writeString(simTel)
        parcel.writeString(activeDate)
        if (simValue != null) {
            parcel.writeInt(1)
            parcel.writeInt(simValue!!)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object CREATOR : Parcelable.Creator<LostSignalReport> {
        /**
         * Reads values in exactly the order writeToParcel wrote them; reordering either side would
         * assign every later field the wrong data.
         */
        override fun createFromParcel(parcel: Parcel): LostSignalReport {
            return LostSignalReport(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
        }

        /**
         * Used for Parcelable arrays; every slot starts as null.
         */
        override fun newArray(size: Int): Array<LostSignalReport?> {
            return arrayOfNulls(size)
        }
    }
}
