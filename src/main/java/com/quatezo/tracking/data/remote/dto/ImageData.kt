/*
 * Holds one image entry from JSON, with Time, Image, Address, CameraNo and Url, and can be written
 * to and rebuilt from a Parcel. As a data class, it gets equals, copy and toString from its
 * constructor fields, and its parcel layout is three strings, then a flagged camera number, then
 * url.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ImageData(
    @SerializedName("Time")
    var time: String? = null,
    @SerializedName("Image")
    var image: String? = null,
    @SerializedName("Address")
    var address: String? = null,
    @SerializedName("CameraNo")
    var cameraNo: Int? = null,
    @SerializedName("Url")
    val url: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ImageData> {
            // Mirrors writeToParcel: url comes last, after the flag and the optional int for
            // cameraNo.
            override fun createFromParcel(parcel: Parcel): ImageData {
                return ImageData(
                    time = parcel.readString(),
                    image = parcel.readString(),
                    address = parcel.readString(),
                    cameraNo = if (parcel.readInt() != 0) parcel.readInt() else null,
                    url = parcel.readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ImageData?>(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(time)
        parcel.writeString(image)
        parcel.writeString(address)
        // cameraNo is a var, so Kotlin cannot smart-cast the property after a null check; copying
        // it into a local val lets writeInt receive a non-null Int.
        val cameraNo = this.cameraNo
        if (cameraNo != null) {
            parcel.writeInt(1)
            parcel.writeInt(cameraNo)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(url)
    }
}
