/*
 * Holds one vehicle record that Gson fills from JSON, works out camera, download, audio and expiry
 * checks from it, and passes it between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must keep the same field order. Each nullable Int or Boolean is written
 * as a presence flag, 1 or 0, followed by its value only when the flag is 1. Strings are written
 * directly. The permission properties read the current user from App.shared.vcsTracking on every
 * access, so their result follows whoever is signed in.
 */
package com.quatezo.tracking.data.remote.dto.vms

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quatezo.tracking.App
import com.quatezo.tracking.utils.extension.addDay
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.experimental.and
import kotlin.math.pow

data class VehiclesVMS(
  @SerializedName("CarID") var carID: Int?,
  @SerializedName("CarPlate") var carPlate: String?,
  @SerializedName("DeviceID") var deviceID: Int?,
  @SerializedName("DevIDNO") var devIDNO: String?,
  @SerializedName("SimCard") var simCard: String?,
  @SerializedName("SerialID") var serialID: String?,
  @SerializedName("ChnCount") var chnCount: Int?,
  @SerializedName("ServerIP") var serverIP: String?,
  @SerializedName("Address") var address: String?,
  @SerializedName("DataPackage") var dataPackage: Int?,
  @SerializedName("ViewCam") var viewCam: Boolean?,
  @SerializedName("ViewTime") var viewTime: Int?,
  @SerializedName("CanDownload") var canDownload: Boolean?,
  @SerializedName("DownloadCount") var downloadCount: Int?,
  @SerializedName("Audio") var audio: Int?,
  @SerializedName("ExpiredService") var isExpiredService: Boolean?,
  @SerializedName("ExpireDate") var expireDate: String?
): Parcelable {
  /**
   * True when the last octet of the server IP is 101 or 102.
   */
  val isMustBeAddToDownload get():Boolean {
    // Only the fourth dot-separated part is checked, so a null IP or one with fewer than four
    // parts returns false, while "10.0.0.101.5" still returns true.
    val ipArr = serverIP?.split(".")
    if (ipArr==null || ipArr.size<4) return false
    return ipArr[3]=="101" || ipArr[3]=="102"
  }
  /**
   * A user-level isAllowViewAllCam grants access to every vehicle. A null user or a null viewCam
   * counts as false.
   */
  val isAllowPlayCam get() = App.shared.vcsTracking.user?.isAllowViewAllCam == true || viewCam ==true
  /**
   * Downloads use the same user-wide view-all-cam flag as playback, not a separate one.
   */
  val isAllowDownloadVideo get() = App.shared.vcsTracking.user?.isAllowViewAllCam == true || canDownload ==true

  /**
   * [audio] holds one enable bit per channel.
   */
  fun isAudioEnable(channel: Int): Boolean {
    // Builds a one-bit mask for the channel: channel 2 gives 4, and audio 5 (binary 101) AND 4 is
    // nonzero, so the result is true. From channel 8 upward the mask becomes 0 as a byte, so the
    // result is false.
    val a = 2.0.pow(channel).toInt().toByte()
    // A null audio value disables every channel.
    val d = audio?:0
    val b = d.toByte()
    return (a and b) != 0.toByte()
  }

  val  isExpired: Boolean get() {
      val expTime = try {
      // A null or unparsable expireDate becomes null here, so only isExpiredService decides.
      // Otherwise the parsed time is moved by addDay(1) before it is compared with now.
      datFormat.parse(expireDate?:"")?.addDay(1)
      } catch (_: Throwable) {
        null
      }
      return isExpiredService == true || (expTime!=null && expTime.before(Calendar.getInstance().time))
    }

  val  expiredTime: String? get() {
     return try {
      // A null or malformed expireDate makes parse fail, and the property returns null instead of
      // throwing.
      val date = datFormat.parse(expireDate?:"")!!
      return dateFormatDisplay.format(date)
    } catch (_: Throwable) {
        null
      }
    }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<VehiclesVMS> {
      override fun createFromParcel(parcel: Parcel) = VehiclesVMS(
        if (parcel.readInt()!=0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt()!=0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()!=0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt()!=0) parcel.readInt() else null,
        if (parcel.readInt()!=0) parcel.readInt()!=0 else null,
        if (parcel.readInt()!=0) parcel.readInt() else null,
        if (parcel.readInt()!=0) parcel.readInt()!=0 else null,
        if (parcel.readInt()!=0) parcel.readInt() else null,
        if (parcel.readInt()!=0) parcel.readInt() else null,
        if (parcel.readInt()!=0) parcel.readInt()!=0 else null,
        parcel.readString(),
      )
      override fun newArray(size: Int): Array<VehiclesVMS?> {
        return arrayOfNulls(size)
      }
    }

    /**
     * The pattern has no zone field, so parsing uses the device's default time zone.
     */
    private val datFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())

    private val dateFormatDisplay = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    carID?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    }?: parcel.writeInt(0)
    parcel.writeString(carPlate)
    deviceID?.let{
      parcel.writeInt(1)
      parcel.writeInt(it)
    }?: parcel.writeInt(0)
    parcel.writeString(devIDNO)
    parcel.writeString(simCard)
    parcel.writeString(serialID)
    chnCount?.let{
      parcel.writeInt(1)
      parcel.writeInt(it)
    }?: parcel.writeInt(0)
    parcel.writeString(serverIP)
    parcel.writeString(address)
    dataPackage?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    }?: parcel.writeInt(0)

    // Booleans are stored as 1 or 0 after the presence flag, which the reader turns back with !=
    // 0.
    viewCam?.let {
      parcel.writeInt(1)
      parcel.writeInt(if(it) 1 else 0)
    }?: parcel.writeInt(0)

    viewTime?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    }?: parcel.writeInt(0)

    canDownload?.let {
      parcel.writeInt(1)
      parcel.writeInt(if(it) 1 else 0)
    }?: parcel.writeInt(0)

    downloadCount?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    }?: parcel.writeInt(0)

    audio?.let {
      parcel.writeInt(1)
      parcel.writeInt(it)
    }?: parcel.writeInt(0)
    isExpiredService?.let {
      parcel.writeInt(1)
      parcel.writeInt(if(it) 1 else 0)
    } ?: parcel.writeInt(0)
    // expireDate goes last, matching the final readString in createFromParcel.
    parcel.writeString(expireDate)
  }

  val isRequiredVMSjSession get(): Boolean {
   // Returns true unless serverIP appears in serverCamsNewFlow. A null list makes any() yield
   // null, which becomes false, so the result is true.
   return  !(App.shared.vcsTracking.serverCamsNewFlow?.any { it==serverIP} ?: false)
  }
}
