/*
 * Maps a paged JSON response of notification history, a total and a list of rows, through Gson
 * field names, and lets each row be passed through Android Parcels. Every field is nullable, so
 * missing JSON keys become null. Each row's writeToParcel and the CREATOR's createFromParcel share
 * one fixed field order, and nullable numbers and booleans are preceded by a 0/1 presence flag.
 */
package com.quatezo.tracking.data.remote.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryModel

data class NotificationHistoryRp(
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("rows")
    val notifications: List<NotificationHistory>? = null,
) {
    data class NotificationHistory(
        @SerializedName("UserID")
        val userID: String? = null,
        @SerializedName("ID")
        val id: Int? = null,
        @SerializedName("DeviceID")
        val deviceID: String? = null,
        @SerializedName("DeviceType")
        val deviceType: String? = null,
        @SerializedName("MessageType")
        val messageType: Int? = null,
        @SerializedName("MessageTitle")
        val messageTitle: String? = null,
        @SerializedName("MessageContent")
        val messageContent: String? = null,
        @SerializedName("ImageUrl")
        val imageUrl: String? = null,
        @SerializedName("LinkUrl")
        val linkUrl: String? = null,
        @SerializedName("IsRead")
        var isRead: Boolean? = null,
        @SerializedName("SendTime")
        var sendTime: String? = null,
    ) : Parcelable {

        /**
         * True only for rows whose messageType matches the News type and whose linkUrl has
         * non-whitespace text; a null messageType gives false.
         */
        fun hasLinkUrl(): Boolean = messageType == NotificationHistoryModel.NotificationType.News.type && !linkUrl.isNullOrBlank()

        companion object CREATOR : Parcelable.Creator<NotificationHistory> {
            // Reads fields in exactly the order writeToParcel writes them; a flag of 0 means null
            // and no value follows, otherwise the next int is the value.
            override fun createFromParcel(parcel: Parcel): NotificationHistory {
                return NotificationHistory(
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<NotificationHistory?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Any field that is added, removed or reordered must be changed here and in
         * createFromParcel together, or later reads shift onto the wrong values.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(userID)

            if (id != null) {
                parcel.writeInt(1)
                parcel.writeInt(id)
            } else {
                parcel.writeInt(0)
            }

            parcel.writeString(deviceID)
            parcel.writeString(deviceType)

            if (messageType != null) {
                parcel.writeInt(1)
                parcel.writeInt(messageType)
            } else {
                parcel.writeInt(0)
            }

            parcel.writeString(messageTitle)
            parcel.writeString(messageContent)
            parcel.writeString(imageUrl)
            parcel.writeString(linkUrl)

            if (isRead != null) {
                parcel.writeInt(1)
                // For example, isRead = true writes 1 then 1, while isRead = null writes only 0.
                parcel.writeInt(if (isRead == true) 1 else 0)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(sendTime)
        }
    }
}
