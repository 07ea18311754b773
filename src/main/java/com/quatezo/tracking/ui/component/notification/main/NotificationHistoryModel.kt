/*
 * Defines the constants and request bodies used by the notification history screen: filter codes,
 * message type codes, message data keys, and the payloads for fetching, marking read, deleting and
 * marking read by time. The enums hold the wire values as strings or ints, and the request classes
 * take those values as plain fields, so a caller sets Status from NotificationHistoryType.type.
 */
package com.quatezo.tracking.ui.component.notification.main

class NotificationHistoryModel {

    enum class NotificationHistoryType(val type: String) {
        All("0"),
        Seen("2"),
        UnSeen("1")
    }

    enum class NotificationType(val type: Int) {
        VehicleAlertService(1),
        VehicleAlertRuntime(2),
        VehicleAlertSpeeding(3),
        Commons(4),
        News(5),
        VehicleAlertFuel(6),
        LostSignal(8)

    }

    /**
     * Each constant's key is the string used for that field; Link is the only one whose key
     * differs from its name, and it maps to "LinkUrl".
     */
    enum class DataKeys(val key: String) {
        MessageType("MessageType"),
        CarPlate("CarPlate"),
        SendTime("SendTime"),
        MessageTitle("MessageTitle"),
        ExpiredService("ExpiredService"),
        CurrentRunning("CurrentRunning"),
        Speed("Speed"),
        MaxSpeed("MaxSpeed"),
        FuelAfter("FuelAfter"),
        FuelBefore("FuelBefore"),
        Address("Address"),
        FuelTime("FuelTime"),
        Link("LinkUrl"),
        LastTime("LastTime"),
        CountTime("CountTime"),
        NoSignal("NoSignal");

        companion object {
            /**
             * Returns every key in declaration order, so MessageType comes first and NoSignal
             * comes last.
             */
            fun getKeys(): List<String> {
                return values().map { it.key }
            }
        }
    }

    /**
     * Index and Size are strings; the view model sends its running offset and a page size of 50 as
     * text.
     */
    data class NotificationHistoryRequest(
        val UserID: String,
        val DeviceID: String = "",
        val DeviceType: String = "Android",
        val Status: String,
        val Index: String,
        val Size: String
    )

    data class NotificationMarkReadRequest(
        val ID: String,
        val IsRead: Boolean = true
    )

    data class NotificationDeleteRequest(
        val ID: String
    )

    data class NotificationMarkReadByTimeRequest(
        val UserID: String,
        val DeviceType: String = "Android",
        val DeviceID: String,
        val SendTime: String,
        val IsRead: Boolean = true
    )
}
