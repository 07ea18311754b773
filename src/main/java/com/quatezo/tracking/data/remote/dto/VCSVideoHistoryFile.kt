/*
 * Holds one recorded video segment read by Gson and turns it into display text and a playback
 * address. makePlayUrl has to run before deviceIdNo, serverIp or playUrl are read, because reading
 * those lateinit fields earlier throws. The display methods parse the begin and end strings with a
 * shared formatter and return an empty string on any failure.
 */
package com.quatezo.tracking.data.remote.dto

import com.google.gson.annotations.SerializedName
import java.text.SimpleDateFormat
import java.util.Locale

data class VCSVideoHistoryFile(
    @SerializedName("LogicChannelNo")
    val channel: Int?,
    @SerializedName("BeginTime")
    val startTime: String?,
    @SerializedName("EndTime")
    val endTime: String?,
    @SerializedName("AlarmFlag")
    val alarmFlag: Int?,
    @SerializedName("AVResourceType")
    val aVResourceType: Int?,
    @SerializedName("StreamType")
    val streamType: Int?,
    @SerializedName("MemoryType")
    val memoryType: Int?,
    @SerializedName("FileSize")
    val fileSize: Long?
) {
    lateinit var deviceIdNo: String
    lateinit var serverIp: String
    lateinit var playUrl: String

    /**
     * Stores the device and server first, then builds an HTTP playlist URL whose begin and end
     * values are the times with every non-digit character removed.
     */
    fun makePlayUrl(ip: String, port: String, deviceIdNo: String): Unit {
        this.deviceIdNo = deviceIdNo
        this.serverIp = ip
        this.playUrl =
            "http://$ip:$port/live.m3u8?token=123456&sim=$deviceIdNo&channel=$channel&begin=${getStartTimeValue()}&end=${getEndTimeValue()}"
    }

    private fun getStartTimeValue(): String? {
        return this.startTime?.filter { it.isDigit() }
    }

    private fun getEndTimeValue(): String? {
        return this.endTime?.filter { it.isDigit() }
    }

    /**
     * Start is shown as time only and end as time plus day, month and two-digit year; a null time
     * becomes an empty string, which fails to parse and gives an empty result.
     */
    fun timeDisplay(): String {
        return try {
            val start = simpleDateFormat.parse(startTime ?: "")
            val end = simpleDateFormat.parse(endTime ?: "")
            "${simpleDateFormatDisplayHourOnly.format(start)} - ${simpleDateFormatDisplayAll.format(end)}"
        } catch (e: Throwable) {
            ""
        }
    }

    fun startTimeDisplay(): String {
        return try {
            val time = simpleDateFormat.parse(startTime ?: "")
            "${simpleDateFormatDisplayAll.format(time)}"
        } catch (e: Throwable) {
            ""
        }
    }

    /**
     * A missing channel shows as CH-1, and channel 3 shows as CH3.
     */
    fun getChannelDisplay(): String {
        return "CH${this.channel ?: -1}"
    }

    companion object {
        private val simpleDateFormatDisplayHourOnly = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        private val simpleDateFormatDisplayAll = SimpleDateFormat("HH:mm:ss dd/MM/yy", Locale.getDefault())
        /**
         * Input pattern for BeginTime and EndTime, with a literal T between date and time.
         */
        private val simpleDateFormat =
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    }
}
