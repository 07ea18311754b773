/*
 * Carries a token-push reply with three Gson-mapped strings and implements Parcelable by hand, so
 * it can be put in a Bundle or Intent.
 */
package com.quatezo.tracking.data.remote.dto.vms

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PushFirebaseTokenRp(
    @SerializedName("Status")
    var status: String? = null,
    @SerializedName("Message")
    var message: String? = null,
    @SerializedName("ItemID")
    var itemID: String? = null,
) : Parcelable {
    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Writes the fields in a fixed order that createFromParcel reads back in the same order;
     * reordering either side swaps values.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(message)
        parcel.writeString(itemID)
    }

    /**
     * The companion must be named CREATOR, because that is the field Android looks up to rebuild
     * the object.
     */
    companion object CREATOR : Parcelable.Creator<PushFirebaseTokenRp> {
        override fun createFromParcel(parcel: Parcel): PushFirebaseTokenRp {
            return PushFirebaseTokenRp(
                status = parcel.readString(),
                message = parcel.readString(),
                itemID = parcel.readString()
            )
        }

        /**
         * Returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<PushFirebaseTokenRp?> {
            return arrayOfNulls(size)
        }
    }
}
