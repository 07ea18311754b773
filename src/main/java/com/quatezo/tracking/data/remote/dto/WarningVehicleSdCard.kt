/*
 * Holds one vehicle's SD card warning, filled by Gson from the JSON keys in the annotations, and
 * turns the numeric status into readable error text. getDesError tests two bits of sDCardStatus
 * and looks up localized strings through App.context, so that context must be set before it is
 * called. The object can also be passed between Android components as a Parcelable: writeToParcel
 * and CREATOR write and read the fields in the same fixed order.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quatezo.tracking.App
import com.quatezo.tracking.R
import okhttp3.internal.and

data class WarningVehicleSdCard(
    @SerializedName("CarID")
    val carID: Int,
    @SerializedName("CarPlate")
    val carPlate: String,
    @SerializedName("SDCard")
    val ssCard: Boolean?,
    @SerializedName("DevIDNO")
    val devIDNO: String?,
    @SerializedName("SDCardStatus")
    val sDCardStatus: Int?
) : Parcelable {

    /**
     * 1 = lỗi thẻ nhớ
     * 2 = lỗi chụp ảnh
     */
    private fun isErrorSdcard(): Boolean {
        // A null status counts as 0. toByte keeps only the low 8 bits before the mask is applied;
        // for example, status 5 gives 5 and 1 = 1, so the result is true.
        return ((sDCardStatus ?: 0).toByte() and 1) == 1
    }

    private fun isErrorTakePhoto(): Boolean {
        // This is the same bit test with mask 2: status 3 sets both flags, while status 4 sets
        // neither.
        return ((sDCardStatus ?: 0).toByte() and 2) == 2
    }

    fun getDesError(): String {
        val des = mutableListOf<String>()
        if (isErrorSdcard()) {
            des += App.context.getString(R.string.CardError)
        }
        if (isErrorTakePhoto()) {
            des += App.context.getString(R.string.TookPhotoError)
        }
        // If no recognized bit is set (status null, 0 or, for example, 4), the OtherError text is
        // returned instead of an empty string. Status 3 yields both texts joined by a comma with
        // no space.
        if (des.isEmpty()) {
            return App.context.getString(R.string.OtherError)
        }
        return des.joinToString(",")
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(carID)
        dest.writeString(carPlate)
        // The nullable Boolean is written as a presence flag followed by 1 or 0, and
        // createFromParcel reads those two ints back in the same order. carPlate is non-null here,
        // so the !! on its read holds for parcels built by this method.
        if (ssCard != null) {
            dest.writeInt(1)
            dest.writeInt(if (ssCard) 1 else 0)
        } else {
            dest.writeInt(0)
        }
        dest.writeString(devIDNO)
        if (sDCardStatus != null) {
            dest.writeInt(1)
            dest.writeInt(sDCardStatus)
        } else {
            dest.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<WarningVehicleSdCard> {
            override fun createFromParcel(source: Parcel): WarningVehicleSdCard {
                return WarningVehicleSdCard(
                    source.readInt(),
                    source.readString()!!,
                    if (source.readInt() != 0) source.readInt() != 0 else null,
                    source.readString(),
                    if (source.readInt() != 0) source.readInt() else null
                )
            }

            override fun newArray(size: Int): Array<WarningVehicleSdCard?> {
                return arrayOfNulls(size)
            }
        }
    }
}
