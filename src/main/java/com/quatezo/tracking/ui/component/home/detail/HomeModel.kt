package com.quatezo.tracking.ui.component.home.detail

import android.os.Parcel
import android.os.Parcelable

class HomeModel {
    enum class ActionView{
        ReloadData,
        ReloadDataWithDisableAnimation,
        ShowEmptyView,
    }

    data class RequestGetVehicleStatus(
        val Search: String,
        val UserID: String,
        val GroupID:String,
        val UserType: String,
        val Index: String,
        val Size: String,
        val Status: String,
    )

    enum class TypeVehicleStatus(val key: String) {
        /**
         * All joins every single status code, so one request covers every state.
         */
        All("1,2,3,4,5,6,7"),
        Running("1"),
        Stop("2"),
        Parking("3"),
        OverSpeed("4"),
        NoGPS("5"),
        NoGPRS("6"),
        Expired("7");
    }

    companion object {

        fun toTypeVehicleStatus(position: Int): HomeModel.TypeVehicleStatus {
            // Positions 0 to 6 follow the enum order; any other value, including negatives, falls
            // back to Expired.
            return when(position){
                0 -> TypeVehicleStatus.All
                1 -> TypeVehicleStatus.Running
                2 -> TypeVehicleStatus.Stop
                3 -> TypeVehicleStatus.Parking
                4 -> TypeVehicleStatus.OverSpeed
                5 -> TypeVehicleStatus.NoGPS
                6 -> TypeVehicleStatus.NoGPRS
                else -> {
                    TypeVehicleStatus.Expired
                }
            }
        }

        fun listDefaultStatusVehicles(): ArrayList<String> {
            val list = arrayListOf<String>()
            // Titles follow enum declaration order, so list index i matches
            // toTypeVehicleStatus(i).
            TypeVehicleStatus.values().forEach {
                list.add(it.toTitle())
            }
            return list
        }
    }

    data class HomeVehicleData(
        val status: String,
        val image: Int?,
        val bgImage: Int,
        val imgAlpha: Float,
        val card: List<Pair<Int, String>>
    ) : Parcelable {
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomeVehicleData> = object : Parcelable.Creator<HomeVehicleData> {
                override fun createFromParcel(parcel: Parcel): HomeVehicleData {
                    return HomeVehicleData(parcel)
                }

                override fun newArray(size: Int): Array<HomeVehicleData?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; reordering either side
         * misreads every later field.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            if (parcel.readInt() != 0) parcel.readInt() else null,
            parcel.readInt(),
            parcel.readFloat(),
            mutableListOf<Pair<Int, String>>().apply {
                // The count written before the pairs sets how many to read; zero gives an empty
                // card list.
                repeat(parcel.readInt()) {
                    add(parcel.readSerializable() as Pair<Int, String>)
                }
            }
        )


        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(status)
            // presence flag for the nullable image, followed by its value
            if (image != null) {
                parcel.writeInt(1)
                parcel.writeInt(image)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeInt(bgImage)
            parcel.writeFloat(imgAlpha)
            // Count goes first so the reader knows how many serialized pairs follow.
            parcel.writeInt(card.size)
            card.forEach { parcel.writeSerializable(it) }
        }
    }

    class ListVehicleIsNull : NullPointerException()


    data class AppVersion(val latestVersion: String?, val forceUpdate: Boolean?, val message: String?)
}
