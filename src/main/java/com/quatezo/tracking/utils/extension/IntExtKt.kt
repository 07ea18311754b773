/*
 * Formats integer second counts as compact durations or clock strings, renders optional speeds as
 * km/h text, and tests status flags. Both duration formatters split the count with the same local
 * function into days, hours, minutes and seconds.
 */
package com.quatezo.tracking.utils.extension

fun Int.toTimeDisplay(): String {
    fun secondsToDayHoursMinutesSeconds(seconds: Int): Tuple4<Int, Int, Int, Int> {
        return Tuple4(
            seconds / (24 * 3600),
            (seconds % (24 * 3600)) / 3600,
            (seconds % 3600) / 60,
            (seconds % 3600) % 60
        )
    }

    // Any value under 60, negatives included, prints as plain seconds, e.g. 45 -> "45''".
    if (this < 60) return "$this''"

    val (day, hours, minutes, seconds) = secondsToDayHoursMinutesSeconds(this)
    val s1 = if (day > 0) "${day}d" else ""
    val h1 = if (hours > 0) "${hours}h" else ""
    val m1 = if (minutes > 0) "${minutes}'" else ""
    val ss = if (seconds > 0) "${seconds}''" else ""

    // Seconds are kept only when there is no day or hour part: 125 -> "2'5''", but 3725 (1h 2'
    // 5'') -> "1h2'".
    return s1 + h1 + m1 + if (s1 + h1 + m1 == "" || s1 + h1 == "") ss else ""
}

fun Int.toHourMinuteSecond(): String {
    fun secondsToDayHoursMinutesSeconds(seconds: Int): Tuple4<Int, Int, Int, Int> =
        Tuple4(
            seconds / (24 * 3600),
            (seconds % (24 * 3600)) / 3600,
            (seconds % 3600) / 60,
            (seconds % 3600) % 60
        )

    // Days are discarded, so hours wrap at 24: 90061 (1d 1h 1m 1s) -> "01:01:01".
    val (_, hours, minutes, seconds) = secondsToDayHoursMinutesSeconds(this)
    // For non-negative input every part is at least zero, so all three fields print.
    val hh = if(hours >= 0) String.format(("%02d"), hours) + ":" else ""
    val mm = if(minutes >= 0) String.format(("%02d"), minutes) + ":" else ""
    val ss = if(seconds >= 0) String.format(("%02d"), seconds) else ""
    return hh + mm + ss
}

fun Int?.toSpeedDisplay(): String {
    // Null gives an empty string; 60 gives "60Km/h".
    return this?.let { "${it}Km/h"}?: ""
}

/**
 * Tests the bit worth 4: 6 -> true, 3 -> false.
 */
fun Int.isAirConEnable() = (this and 4) == 4

/**
 * Any value of 1 or more counts as active; 0 and negatives do not.
 */
fun Int.isEngineActive() = this >= 1
