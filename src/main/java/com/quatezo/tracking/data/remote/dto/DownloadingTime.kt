/*
 * Carries two Gson-mapped Long totals, for minutes and downloads, and makes them Parcelable. The
 * constructor and writeToParcel share one field order, and each value is written behind an int
 * presence flag.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DownloadingTime(
    @SerializedName("TotalMinute")
    val totalMinutes: Long?,
    @SerializedName("TotalDownload")
    val totalDownload: Long?
) : Parcelable {

    /**
     * For (null, 5) the parcel holds 0, then 1 and 5, so the first read yields null without
     * consuming a long.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readLong() else null,
        if (parcel.readInt() != 0) parcel.readLong() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Because these are val properties they smart-cast after the null check, so no `!!` is
        // needed.
        if (totalMinutes != null) {
            parcel.writeInt(1)
            parcel.writeLong(totalMinutes)
        } else parcel.writeInt(0)

        if (totalDownload != null) {
            parcel.writeInt(1)
            parcel.writeLong(totalDownload)
        } else parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DownloadingTime> {
        override fun createFromParcel(parcel: Parcel): DownloadingTime {
            return DownloadingTime(parcel)
        }

        override fun newArray(size: Int): Array<DownloadingTime?> {
            return arrayOfNulls(size)
        }
    }
}
