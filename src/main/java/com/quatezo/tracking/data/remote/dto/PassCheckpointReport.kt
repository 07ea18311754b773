/*
 * Holds one checkpoint-pass record, with address, plate, driver details, position, stop point and
 * times, filled by Gson from JSON keys and sent through an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel follow the constructor's parameter order exactly. Any change to one
 * must be mirrored in the other, or later values are read as the wrong type or field.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * All properties are read-only vals, and each defaults to null, so an absent JSON key leaves null.
 */
data class PassCheckpointReport(

    @SerializedName("Address")
    val address: String? = null,

    @SerializedName("CarPlate")
    val carPlate: String? = null,

    @SerializedName("DriverLicenseNo")
    val driverLicenseNo: String? = null,

    @SerializedName("DriverName")
    val driverName: String? = null,

    @SerializedName("GoTime")
    val goTime: String? = null,

    @SerializedName("Lat")
    val lat: Double? = null,

    @SerializedName("Lng")
    val lng: Double? = null,

    @SerializedName("StopPointID")
    val stopPointID: Int? = null,

    @SerializedName("StopPointName")
    val stopPointName: String? = null,

    @SerializedName("StopTime")
    val stopTime: String? = null,

    @SerializedName("Time")
    val time: Int? = null

):Parcelable{
    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int  = 0

    // Nullable numbers are written as a presence flag (1/0) followed by the value when present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The five leading strings are written in constructor order. writeString stores null
        // directly, so they need no flag.
        parcel.writeString(address)
        parcel.writeString(carPlate)
        parcel.writeString(driverLicenseNo)
        parcel.writeString(driverName)
        parcel.writeString(goTime)
        if (lat!=null) {
            parcel.writeInt(1)
            // No `!!` is needed here because lat is a val, so the null check smart-casts it to
            // Double.
            parcel.writeDouble(lat)
        }
        else{
            parcel.writeInt(0)
        }
        if (lng!=null){
            parcel.writeInt(1)
            parcel.writeDouble(lng)
        }
        else{
            parcel.writeInt(0)
        }

        // stopPointID sits between lng and stopPointName. The reader expects its flag/int pair in
        // exactly this position.
        if (stopPointID!=null){
            parcel.writeInt(1)
            parcel.writeInt(stopPointID)
        }
        else{
            parcel.writeInt(0)
        }
        parcel.writeString(stopPointName)
        parcel.writeString(stopTime)
        if (time!=null){
            parcel.writeInt(1)
            parcel.writeInt(time)
        }else{
            parcel.writeInt(0)
        }
    }

    companion object{
        @JvmField
        val CREATOR = object : Parcelable.Creator<PassCheckpointReport>{
            override fun createFromParcel(parcel: Parcel): PassCheckpointReport {
                // Reads follow the write order. For example, time = 30 was written as int 1 then
                // int 30 and is restored as 30, while a 0 flag gives null.
                return PassCheckpointReport(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readDouble() else null,
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null
                )
            }

            // Returns a null-filled array of the given size for the framework to populate.
            override fun newArray(size: Int): Array<PassCheckpointReport?> = arrayOfNulls(size)

        }
    }
}
