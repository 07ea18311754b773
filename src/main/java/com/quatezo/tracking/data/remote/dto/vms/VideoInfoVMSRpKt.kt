/*
 * Formats VideoInfoVMS fields as display text, substituting defaults for most null fields.
 */
@file:JvmName("VideoInfoVMSRpKt")

package com.quatezo.tracking.data.remote.dto.vms

import com.quatezo.tracking.utils.extension.toHourMinuteSecond

fun VideoInfoVMS.deviceId() = devIdno ?: ""

// Channels are zero-based; shown one-based
fun VideoInfoVMS.channel() = "CH${(chn ?: -1) + 1}"

/**
 * Integer division truncates: len 2500000 gives 2MB; null len gives 0MB.
 */
fun VideoInfoVMS.size() = "${(len ?: 0) / 1000000}MB"

/**
 * Day and month are zero-padded, so day 5, month 3 shows 05/03.
 */
fun VideoInfoVMS.timeDisplay() =
    "${(beg ?: 0).toHourMinuteSecond()} - ${(end ?: 0).toHourMinuteSecond()} ${
        String.format("%02d", day ?: 0)
    }/${String.format("%02d", mon ?: 0)}/${year ?: 0}"

fun VideoInfoVMS.timeDisplayOnlyHour() =
    "${(beg ?: 0).toHourMinuteSecond()} - ${(end ?: 0).toHourMinuteSecond()}"

fun VideoInfoVMS.imageDes() = "${(beg ?: 0).toHourMinuteSecond()}(${(chn ?: -1) + 1})"
/**
 * Unpadded, unlike timeDisplay; a null day, month or year prints as null.
 */
fun VideoInfoVMS.fullTime() = "${(beg ?: 0).toHourMinuteSecond()} ${day}/${mon}/$year"
fun VideoInfoVMS.imageDesFull() = "${(beg ?: 0).toHourMinuteSecond()} $day/$mon/$year, Cam: ${(chn ?: -1) + 1}"
