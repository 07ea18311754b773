/*
 * Groups the photo screen's data types. These are error types for failed request checks, the
 * request body for a car and date range, a parcelable photo entry and a selected plate.
 */
package com.quatezo.tracking.ui.component.photos.main

import android.os.Parcel
import android.os.Parcelable

class PhotosModel {
    class InvalidTimeRange : Error()
    class MustLessThan1Day : Error()
    class VehicleSelectedIsNull : Error()
    class VehicleExpiredService : Error()
    data class PhotosRequest(
        val CarID: String,
        val FromDate: String,
        val ToDate: String
    )

    data class PhotoSource(
        val url: String,
        val description: String,
        val address: String,
        val fullDescription: String? = null
    ) : Parcelable {
        /**
         * Reads the fields in the same order writeToParcel writes them. The first three must be
         * non-null or the !! throws; fullDescription may come back null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()
        ) {
        }

        /**
         * The write order must match the read order in the Parcel constructor, or fields come back
         * swapped.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeString(description)
            parcel.writeString(address)
            parcel.writeString(fullDescription)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up this CREATOR to rebuild a PhotoSource from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<PhotoSource> {
            override fun createFromParcel(parcel: Parcel): PhotoSource {
                return PhotoSource(parcel)
            }

            /**
             * Returns an array of nulls of the given size, so a size of 3 gives three null slots.
             */
            override fun newArray(size: Int): Array<PhotoSource?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class VehicleSelect(val plate: String)
}
