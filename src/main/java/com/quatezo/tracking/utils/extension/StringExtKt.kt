/*
 * Converts zone-less "yyyy-MM-dd'T'HH:mm:ss" timestamps into display text or epoch milliseconds.
 * It also strips line breaks and removes accents. All three timestamp functions skip empty input
 * and the minimum date 0001-01-01T00:00:00, and they swallow parse errors after printing the stack
 * trace. Parsing uses the device's default locale and time zone.
 */
package com.quatezo.tracking.utils.extension

import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

fun String.toTimeDisplay(format: String = "dd/MM/yyyy"): String {
    // "—" is returned for empty, minimum-date or unparseable input.
    var ret = "—"
    if (this.isNotEmpty() && this != "0001-01-01T00:00:00") {
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            // parse(String) reads from the start and ignores trailing text, so a
            // fractional-seconds suffix such as ".123" is dropped.
            val date = formatter.parse(this)
            date?.let {
                ret = SimpleDateFormat(format, Locale.getDefault()).format(date)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return ret
}

/**
 * Same parsing as above, but output uses the caller's formatter with its own pattern, locale and
 * time zone.
 */
fun String.toTimeDisplay(formater: SimpleDateFormat): String {
    var ret = "—"
    if (this.isNotEmpty() && this != "0001-01-01T00:00:00") {
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val date = formatter.parse(this)
            date?.let {
                ret = formater.format(date)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return ret
}

fun String.toTimeStamp(): Long {
    // Empty, minimum-date and unparseable input all give 0, the same value as the epoch itself.
    var ret: Long = 0
    if (this.isNotEmpty() && this != "0001-01-01T00:00:00") {
        try {
            val formatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
            val date = formatter.parse(this)
            date?.let {
                ret = it.time
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return ret
}

/**
 * Trims the ends, then removes every CR and LF, including inner ones, without inserting a space: "
 * a\nb " -> "ab".
 */
fun String.succinct() = trim().replace("\\r|\\n".toRegex(), "")

fun String.removeAccent(): String {
    // NFD splits an accented letter into its base plus combining marks, which the pattern then
    // removes, e.g. "ế" -> "e".
    var temp = Normalizer.normalize(this, Normalizer.Form.NFD)
    val pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+")
    temp = pattern.matcher(temp).replaceAll("")
    // Đ and đ have no NFD decomposition, so they are mapped to D and d explicitly.
    return temp.replace("[AÁÀÃẠÂẤẦẪẬĂẮẰẴẶ]", "A")
        .replace("[àáạảãâầấậẩẫăằắặẳẵ]", "a")
        .replace("[EÉÈẼẸÊẾỀỄỆ]", "E")
        .replace("[èéẹẻẽêềếệểễ]", "e")
        .replace("[IÍÌĨỊ]", "I")
        .replace("[ìíịỉĩ]", "i")
        .replace("[OÓÒÕỌÔỐỒỖỘƠỚỜỠỢ]", "O")
        .replace("[òóọỏõôồốộổỗơờớợởỡ]", "o")
        .replace("[UÚÙŨỤƯỨỪỮỰ]", "U")
        .replace("[ùúụủũưừứựửữ]", "u")
        .replace("[YÝỲỸỴ]", "Y")
        .replace("[ỳýỵỷỹ]", "y")
        .replace("Đ", "D")
        .replace("đ", "d")
        .replace("\u0300|\u0301|\u0303|\u0309|\u0323|\u0340|\u0341|\u02c6|\u0306|\u031b", "")
}
