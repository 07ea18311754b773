/*
 * Groups the watch-event request body sent by the live view model and the localized error it emits
 * when no camera can be streamed.
 */
package com.quatezo.tracking.ui.component.media.stream

import com.quatezo.tracking.R
import com.quatezo.tracking.commons.error.LocalizeMessageError

class CamLiveModel {

    data class EventWatchCamRq(
        val GUID: String,
        val CarID: String,
        val UserID: String,
        val Status: String,
        val AccessFrom: String,
        val IP: String
    )

    class CameraInvalid : LocalizeMessageError, Error() {
        override fun resMessage(): Int {
            return R.string.CameraInvalid
        }
    }
}
