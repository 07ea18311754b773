/*
 * Holds one vehicle's running time, fuel levels, GPS distance and plate, and formats them as
 * labelled Vietnamese text lines. The display methods show missing numbers as zero, while the
 * Parcel methods keep nulls with presence flags. writeToParcel and createFromParcel share one
 * field order, so change them together.
 */
package com.quatezo.tracking.ui.component.report.main

import android.os.Parcel
import android.os.Parcelable

import com.quatezo.tracking.utils.extension.toTimeDisplay

data class FuelOverviewStatistic(val runningTime : Int? = null, val fuelStart : Double? = null,
                                 val fuelEnd : Double? = null, val fuelAdd : Double? = null, val fuelSub : Double? = null,
                                 val distance : Double? = null,
                                 val carPlate : String?) : Parcelable {

    fun getDistanceDisplay(): String {
        // Shows the running time, formatted by toTimeDisplay; a null time counts as 0.
        return "Thời gian xe chạy: ${(runningTime ?: 0).toTimeDisplay()}"
    }

    fun fuelStartDisplay(): String {
        return "Nhiên liệu trước: ${fuelStart ?: 0.0} lít"
    }
    fun fuelEndDisplay(): String {
        // The fallback is the Int 0, so a null level prints "0", while fuelStartDisplay prints
        // "0.0".
        return "Nhiên liệu sau: ${fuelEnd ?: 0} lít"
    }

    fun fuelAddDisplay(): String {
        return "Nhiên liệu thêm: ${fuelAdd ?: 0} lít"
    }

    fun fuelSubDisplay(): String {
        // Consumption is start plus added minus end. For example, 40 + 10 − 35 gives "15.0 lít". A
        // result of zero or less leaves the label with nothing after it.
        val fuelSubCalculate = (fuelStart ?: 0.0) + (fuelAdd ?: 0.0) - (fuelEnd ?: 0.0)
        return "Nhiên liệu tiêu thụ: ${if(fuelSubCalculate>0) "$fuelSubCalculate lít" else ""}"
    }

    fun fuelKmDisplay(): String {
        return "Km Gps: ${distance ?: 0} km"
    }

    // Each nullable number is written as a presence flag (1/0) followed by the value when present.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The field order time, start, end, add, sub, distance, plate must match the argument
        // order in createFromParcel.
        runningTime?.let {
            parcel.writeInt(1)
            parcel.writeInt(it) }
            ?: parcel.writeInt(0)

        fuelStart?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)}
            ?: parcel.writeInt(0)

        fuelEnd?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)}
            ?: parcel.writeInt(0)

        fuelAdd?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)}
            ?: parcel.writeInt(0)

        fuelSub?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)}
            ?: parcel.writeInt(0)

        distance?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)}
            ?: parcel.writeInt(0)

        parcel.writeString(carPlate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds parcelled instances through a static field named CREATOR, which this named
     * companion provides.
     */
    companion object CREATOR : Parcelable.Creator<FuelOverviewStatistic> {
        override fun createFromParcel(parcel: Parcel): FuelOverviewStatistic {
            // Arguments are evaluated left to right, so each flag is read just before its value.
            return FuelOverviewStatistic(
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readDouble() else null,
                if (parcel.readInt() != 0)parcel.readDouble() else null,
                if (parcel.readInt() != 0)parcel.readDouble() else null,
                if (parcel.readInt() != 0)parcel.readDouble() else null,
                if (parcel.readInt() != 0)parcel.readDouble() else null,
                parcel.readString())
        }

        override fun newArray(size: Int): Array<FuelOverviewStatistic?> {
            return arrayOfNulls(size)
        }
    }
}
