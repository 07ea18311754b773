/*
 * Carries one vehicle's report fields, filled by Gson, and lets Android pass it between components
 * as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same
 * order, because a parcel keeps values by position only. CREATOR rebuilds instances through that
 * constructor.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class VehicleInfoReport(
    @SerializedName("GroupName")
    var groupName: String? = null,
    @SerializedName("CarPlate")
    var carPlate: String? = null,
    @SerializedName("Vin")
    var vin: String? = null,
    @SerializedName("DeviceID")
    var deviceID: Long? = null,
    @SerializedName("FirmwareVersion")
    var firmwareVersion: Int? = null,
    @SerializedName("Package")
    var Package: String? = null,
    @SerializedName("SimTel")
    var simTel: String? = null,
    @SerializedName("PaymentDate")
    var paymentDate: String? = null,
    @SerializedName("ExpiredDate")
    var expiredDate: String? = null,
    @SerializedName("Status")
    var status: String? = null
) : Parcelable {
    /**
     * Reads fields in exactly the write order; for the two numeric fields an int flag comes first,
     * and 0 means null, so the number itself is not read.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readLong() },
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(groupName)
        parcel.writeString(carPlate)
        parcel.writeString(vin)
        // Flag before value: a null deviceID writes just 0, while deviceID 42 writes 1 then 42,
        // which the constructor reads back as 42.
        parcel.writeInt(if (deviceID == null) 0 else 1)
        deviceID?.let {
            parcel.writeLong(it)
        }
        parcel.writeInt(if (firmwareVersion == null) 0 else 1)
        firmwareVersion?.let {
            parcel.writeInt(it)
        }
        parcel.writeString(Package)
        parcel.writeString(simTel)
        parcel.writeString(paymentDate)
        parcel.writeString(expiredDate)
        parcel.writeString(status)
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VehicleInfoReport> {
        override fun createFromParcel(parcel: Parcel): VehicleInfoReport {
            return VehicleInfoReport(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<VehicleInfoReport?> {
            return arrayOfNulls(size)
        }
    }
}
