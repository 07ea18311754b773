/*
 * Models each kind of push as a parcelable subtype of a sealed class, so a receiver can match on
 * the type with an exhaustive when. Five subtypes carry a title, a body, the plate and
 * kind-specific fields, and their message is the body. News takes its message straight from the
 * constructor and adds a url.
 */
package com.quatezo.tracking.ui.component.notification

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * The typed content of a push, passed between the messaging service, splash and main screens as
 * an intent extra. message is the text shown in the in-app popup.
 */
sealed class NotificationArgs : Parcelable {
    /**
     * Every subtype supplies this. Five do so through a getter that returns body; News does so
     * through its constructor.
     */
    abstract val message: String

    @Parcelize
    data class VehicleAlertService(
        val title: String, val body: String, val carPlate: String, val expiredService: String, val sendTime: String
    ) : NotificationArgs() {
        /**
         * This getter has no backing field, so Parcelize writes only the constructor values and
         * message is rebuilt from body after unparcelling.
         */
        override val message get() = body
    }

    @Parcelize
    data class VehicleAlertRuntime(
        val title: String, val body: String, val carPlate: String, val currentRunning: String, val sendTime: String
    ) : NotificationArgs() {
        override val message get() = body
    }

    @Parcelize
    data class VehicleAlertSpeeding(
        val title: String, val body: String, val carPlate: String, val speed: String, val sendTime: String
    ) : NotificationArgs() {
        override val message get() = body
    }

    /**
     * fuel is the only non-String value among the alert fields; it is parcelled as a Float.
     */
    @Parcelize
    data class VehicleAlertFuel(
        val title: String, val body: String, val carPlate: String, val fuel: Float,
        val fuelTime: String, val address: String, val sendTime: String
    ) : NotificationArgs() {
        override val message get() = body
    }

    /**
     * Unlike the four vehicle alerts, LostSignal has no sendTime; its time comes in lastTime.
     */
    @Parcelize
    data class LostSignal(
        val title: String, val body: String, val carPlate: String, val lastTime: String,
        val signal: String, val address: String
    ) : NotificationArgs() {
        override val message get() = body
    }

    /**
     * Here message is a constructor property, so it is parcelled itself rather than derived from
     * body.
     */
    @Parcelize
    data class News(override val message: String, val url: String) : NotificationArgs()
}
