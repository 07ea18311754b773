/*
 * Carries one warning-report row decoded by Gson, with every field optional, and makes it
 * Parcelable. Strings are written directly, since Parcel accepts and returns null strings. The
 * Long device ID and Int firmware version are each preceded by a presence int. writeToParcel and
 * createFromParcel must list the fields in the same order.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WarningVehicleReport(
    @SerializedName("GroupName") var groupName: String? = null,
    @SerializedName("CarPlate") var carPlate: String? = null,
    @SerializedName("Vin") var vin: String? = null,
    @SerializedName("DeviceID") var deviceID: Long? = null,
    @SerializedName("FirmwareVersion") var firmwareVersion: Int? = null,
    @SerializedName("Package") var Package: String? = null,
    @SerializedName("SimTel") var simTel: String? = null,
    @SerializedName("PaymentDate") var paymentDate: String? = null,
    @SerializedName("ExpiredDate") var expiredDate: String? = null,
    @SerializedName("Status") var status: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes three strings, then the device ID pair, then the firmware pair, then five strings. A
     * null deviceID writes only 0, while 42L writes the int 1 followed by the long 42.
     */
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.apply {
            writeString(groupName)
            writeString(carPlate)
            writeString(vin)
            if (deviceID != null) {
                writeInt(1)
                writeLong(deviceID!!)
            } else {
                writeInt(0)
            }
            if (firmwareVersion != null) {
                writeInt(1)
                writeInt(firmwareVersion!!)
            } else {
                writeInt(0)
            }
            writeString(Package)
            writeString(simTel)
            writeString(paymentDate)
            writeString(expiredDate)
            writeString(status)
        }
    }

    companion object CREATOR : Parcelable.Creator<WarningVehicleReport> {
        /**
         * Mirrors writeToParcel by reading the flag with readInt and the device ID with readLong,
         * which keeps the stream aligned for the fields after it.
         */
        override fun createFromParcel(parcel: Parcel): WarningVehicleReport {
            return WarningVehicleReport(
                groupName = parcel.readString(),
                carPlate = parcel.readString(),
                vin = parcel.readString(),
                deviceID = if (parcel.readInt() != 0) parcel.readLong() else null,
                firmwareVersion = if (parcel.readInt() != 0) parcel.readInt() else null,
                Package = parcel.readString(),
                simTel = parcel.readString(),
                paymentDate = parcel.readString(),
                expiredDate = parcel.readString(),
                status = parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<WarningVehicleReport?> {
            return arrayOfNulls(size)
        }
    }
}
