/*
 * Holds the media screen's list item type and the request and response payloads as types nested in
 * MediaModel. Item adapts an ItemType to CommonCellData1 and reads its title and icon through
 * extension functions. VehicleListRq builds its payload from an optional Authentication.
 */
package com.quatezo.tracking.ui.component.media

import com.quatezo.tracking.data.remote.dto.Authentication
import com.quatezo.tracking.ui.component.commons.CommonCellData1

class MediaModel {
    enum class ItemType { VideoOnline, PreviewPhotos, PreviewVideo }

    data class Item(val itemType: ItemType) : CommonCellData1
    {
        // Computed on each read rather than stored, so only itemType takes part in equals and
        // copy.
        override val title: String
                get() = itemType.getTitle()

        override val image: Int
                get() = itemType.getImage()

        override val isShowArrowRight = true
    }

    data class VehicleListRq(
        val UserID: String,
        val GroupID: String,
        val UserType: String?
    ) {
        companion object {
            /**
             * If user is null, UserID and GroupID fall back to empty strings.
             */
            fun getPayloadRequest(user: Authentication?) = VehicleListRq(
                user?.let { it.userID.toString() } ?: "",
                "${user.takeIf { it != null }?.groupID ?: ""}",
                "${user?.userType}"
            )
        }
    }
    data class VehicleConfig(val ip: String?, val DevIDNO: String?)
    data class VehicleStatus(val DevIDNOs: String)

    data class LoginRq(val account: String, val password: String)

    /**
     * Every field is a string. The defaults let callers supply only the device, location, date
     * parts, FILEATTR and the BEG and END range.
     */
    data class VideoInfoRq(
        val DevIDNO: String,
        val LOC: String,
        val CHN: String = "-1",
        val YEAR: String,
        val MON: String,
        val DAY: String,
        val RECTYPE: String = "-1",
        val FILEATTR: String,
        val BEG: String,
        val END: String,
        val ARM1: String = "0",
        val ARM2: String = "0",
        val RES: String = "3",
        val STREAM: String = "-1",
        val STORE: String = "0"
    )
}
