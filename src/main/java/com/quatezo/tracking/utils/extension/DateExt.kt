package com.quatezo.tracking.utils.extension

import java.util.Calendar
import java.util.Date

/**
 * 00:00:00.000 of the date's day, in the default time zone.
 */
fun atStartOfDay(date: Date): Date = Calendar.getInstance().apply {
    time = date
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}.time

/**
 * 23:59:59.999 of the date's day, in the default time zone.
 */
fun atEndOfDay(date: Date): Date = Calendar.getInstance().apply {
    time = date
    set(Calendar.HOUR_OF_DAY, 23)
    set(Calendar.MINUTE, 59)
    set(Calendar.SECOND, 59)
    set(Calendar.MILLISECOND, 999)
}.time

@JvmName("dateAtStartOfDay")
fun Date.atStartOfDay(): Date = atStartOfDay(this)

@JvmName("dateAtEndOfDay")
fun Date.atEndOfDay(): Date = atEndOfDay(this)

/**
 * Seconds since midnight: 01:02:03 gives 3723.
 */
fun Calendar.secondOfDay(): Int = get(Calendar.HOUR_OF_DAY) * 3600 + get(Calendar.MINUTE) * 60 + get(Calendar.SECOND)

fun Date.addDay(days: Int): Date = Calendar.getInstance().apply {
    time = this@addDay
    add(Calendar.DAY_OF_MONTH, days)
}.time

/**
 * One decimal and the unit, e.g. 12.34 gives "12.3Km" (decimal separator of the default locale);
 * null gives "—".
 */
fun Number?.toKmDisplay(): String = this?.let { String.format("%.1fKm", it.toDouble()) } ?: "—"
