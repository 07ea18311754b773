/*
 * Holds one row of a per-vehicle violation report, filled by Gson from the JSON keys named in each
 * SerializedName, and lets it be passed between Android components as a Parcelable. writeToParcel
 * writes the seven leading strings, then the twelve nullable numbers, then Note and Address.
 * CREATOR.createFromParcel reads them back in that same order and passes them positionally to the
 * primary constructor. The write order, the read order and the constructor's parameter order must
 * all match, so adding or moving a field means changing all three together.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

// Báo cáo vi phạm theo xe
data class ViolationByVehicleReport(
	@SerializedName("DiaryDate") var diaryDate: String? = null,
	@SerializedName("GroupID") var groupID: String? = null,
	@SerializedName("GroupName") var groupName: String? = null,
	@SerializedName("CarPlate") var carPlate: String? = null,
	@SerializedName("driverName") var driverName: String? = null,
	@SerializedName("DriverLicenseNo") var driverLicenseNo: String? = null,
	@SerializedName("TypeOfTransportName") var typeOfTransportName: String? = null,
	@SerializedName("Km") var km: Double? = null,
	@SerializedName("KmOverSpeed5To10") var kmOverSpeed5To10: Double? = null,
	@SerializedName("KmOverSpeed10To20") var kmOverSpeed10To20: Double? = null,
	@SerializedName("KmOverSpeed20To35") var kmOverSpeed20To35: Double? = null,
	@SerializedName("KmOverSpeed35") var kmOverSpeed35: Double? = null,
	@SerializedName("OverSpeedCount") var overSpeedCount: Int? = null,
	@SerializedName("OverSpeedCount5To10") var overSpeedCount5To10: Int? = null,
	@SerializedName("OverSpeedCount10To20") var overSpeedCount10To20: Int? = null,
	@SerializedName("OverSpeedCount20To35") var overSpeedCount20To35: Int? = null,
	@SerializedName("OverSpeedCount35") var overSpeedCount35: Int? = null,
	@SerializedName("StopCount") var stopCount: Int? = null,
	@SerializedName("RunningCount") var runningCount: Int? = null,
	@SerializedName("Note") var Note: String? = null,
	@SerializedName("Address") var Address: String? = null,
) : Parcelable {

	/**
	 * Each nullable number goes out as a presence flag followed by its value, because Parcel has
	 * no direct way to write a null Double or Int.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(diaryDate)
		parcel.writeString(groupID)
		parcel.writeString(groupName)
		parcel.writeString(carPlate)
		parcel.writeString(driverName)
		parcel.writeString(driverLicenseNo)
		parcel.writeString(typeOfTransportName)
		// For example, km = 12.5 writes 1 then 12.5, while km = null writes only 0. The reader
		// must therefore check the flag before it reads a double.
		km?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
		kmOverSpeed5To10?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
		kmOverSpeed10To20?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
		kmOverSpeed20To35?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
		kmOverSpeed35?.let { parcel.writeInt(1); parcel.writeDouble(it) } ?: parcel.writeInt(0)
		// Int counts use the same flag scheme, so overSpeedCount = 0 writes 1 then 0 and stays
		// distinct from null, which writes 0 alone.
		overSpeedCount?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
		overSpeedCount5To10?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
		overSpeedCount10To20?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
		overSpeedCount20To35?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
		overSpeedCount35?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
		stopCount?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
		runningCount?.let { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
		// These two strings are written last and match the last two constructor arguments that
		// createFromParcel reads.
		parcel.writeString(Note)
		parcel.writeString(Address)
	}

	/**
	 * Returns 0 because only strings and numbers are written, with no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Android looks up a Parcelable's creator through a static field named CREATOR, so the
	 * companion object carries that name.
	 */
	companion object CREATOR : Parcelable.Creator<ViolationByVehicleReport> {
		/**
		 * Each numeric argument first reads its flag and reads the value only when the flag is
		 * nonzero. A null therefore consumes just one int, and every later read stays aligned with
		 * the write order.
		 */
		override fun createFromParcel(parcel: Parcel): ViolationByVehicleReport {
			return ViolationByVehicleReport(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() != 0) parcel.readDouble() else null,
				if (parcel.readInt() != 0) parcel.readDouble() else null,
				if (parcel.readInt() != 0) parcel.readDouble() else null,
				if (parcel.readInt() != 0) parcel.readDouble() else null,
				if (parcel.readInt() != 0) parcel.readDouble() else null,
				if (parcel.readInt() != 0) parcel.readInt() else null,
				if (parcel.readInt() != 0) parcel.readInt() else null,
				if (parcel.readInt() != 0) parcel.readInt() else null,
				if (parcel.readInt() != 0) parcel.readInt() else null,
				if (parcel.readInt() != 0) parcel.readInt() else null,
				if (parcel.readInt() != 0) parcel.readInt() else null,
				if (parcel.readInt() != 0) parcel.readInt() else null,
				parcel.readString(),
				parcel.readString()
			)
		}

		/**
		 * Returns an array of nulls of the requested size, which the Parcel framework then fills.
		 */
		override fun newArray(size: Int): Array<ViolationByVehicleReport?> {
			return arrayOfNulls(size)
		}
	}
}
