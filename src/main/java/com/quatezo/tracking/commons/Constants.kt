/*
 * Shared constants: the preference file name, a default camera token, date patterns for display
 * and for API calls, unit labels, and permission type codes.
 */
package com.quatezo.tracking.commons

object Constants {

    const val PREF_NAME = "com.quatezo.tracking_pref"
    const val VCS_CAM_TOKEN_DEFAULT = "123456"
    const val dashCharacter = "—"
    const val DateFormat1 = "dd/MM/yyyy"
    const val DateFormat2 = "HH:mm:ss dd/MM/yyyy"
    const val DateFormat3 = "HH:mm:ss"
    const val DateFormat4 = "HH:mm:ss dd-MMMM"
    const val DateFormat5 = "HH:mm:ss dd/MM/yy"
    /**
     * The newline puts the time and the date on separate lines.
     */
    const val DateFormat6 = "HH:mm:ss\ndd/MM/yyyy"
    const val DateFormatRP = "yyyy-MM-dd'T'HH:mm:ss"
    /**
     * Request patterns use slashes; DateFormatRq stops at minutes, while DateFormatRq2 adds
     * seconds.
     */
    const val DateFormatRq: String = "yyyy/MM/dd'T'HH:mm"
    const val DateFormatRq2: String = "yyyy/MM/dd'T'HH:mm:ss"


    object Unit {
        const val Km = "Km"
        const val KmPerHour = "Km/h"
    }
    object TypePermission {
        const val UserPermission = 1
        const val ReportPermission = 3
    }

}
