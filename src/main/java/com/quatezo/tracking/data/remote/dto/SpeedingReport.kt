/*
 * Holds one speeding record: an id, a time string and an optional speeds string. It writes them to
 * a parcel as a long followed by two strings, and createFromParcel reads them back in that order.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class SpeedingReport(
    @SerializedName("ID")
    val id: Long,

    @SerializedName("RealTime")
    val realTime: String,

    @SerializedName("Speeds")
    val speeds: String?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SpeedingReport> = object : Parcelable.Creator<SpeedingReport> {
            // realTime is non-null, so its read value is asserted with !!, while speeds stays
            // nullable.
            override fun createFromParcel(source: Parcel): SpeedingReport =
                SpeedingReport(source.readLong(), source.readString()!!, source.readString())
            override fun newArray(size: Int): Array<SpeedingReport?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(realTime)
        dest.writeString(speeds)
    }
}
