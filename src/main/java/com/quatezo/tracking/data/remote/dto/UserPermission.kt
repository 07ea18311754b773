/*
 * Holds one permission entry that Gson fills from capitalized JSON keys and that Android can pass
 * between components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order: functionID, name, key, type, order, value. Any change to one of them
 * must be made in the other, or every later field is read from the wrong position. CREATOR is the
 * hook the platform uses to rebuild instances from that byte sequence.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UserPermission(
    @SerializedName("FunctionID")
    var functionID: Int? = null,
    @SerializedName("Name")
    var name: String? = null,
    @SerializedName("Key")
    var key: String? = null,
    @SerializedName("Type")
    var type: Int? = null,
    @SerializedName("Order")
    var order: Int? = null,
    @SerializedName("Value")
    var value: Int? = null
) : Parcelable {
    // Each nullable Int is stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A present value writes the flag 1 and then the value, and null writes only 0. For
        // example, 7 becomes 1,7, and the reader then skips the second read.
        functionID?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        // Parcel.writeString accepts null and readString returns it, so name and key need no
        // presence flag.
        parcel.writeString(name)
        parcel.writeString(key)

        type?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        order?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)

        value?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    /**
     * Only Ints and Strings are written and no file descriptors, so the contents mask is 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because the Parcelable contract looks up a static field with
     * that exact name.
     */
    companion object CREATOR : Parcelable.Creator<UserPermission> {
        override fun createFromParcel(parcel: Parcel): UserPermission {
            return UserPermission(parcel)
        }

        /**
         * The slots start as null and are filled by the framework as it reads each element.
         */
        override fun newArray(size: Int): Array<UserPermission?> {
            return arrayOfNulls(size)
        }
    }

}
