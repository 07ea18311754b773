/*
 * Maps each app language to its code and Locale.
 */
package com.quatezo.tracking.commons

import java.util.Locale

enum class LanguageType(val code: String) {
    ENGLISH("en"),
    VIETNAMESE("vi");

    fun toLocale(): Locale {
        return when (this) {
            ENGLISH -> Locale.ENGLISH
            VIETNAMESE -> VN
        }
    }

    companion object {
        private val  VN = Locale("vi", "VN")
        /**
         * Any code other than "en", including an empty one, gives VIETNAMESE.
         */
        fun fromCode(code: String): LanguageType {
            return if (code == ENGLISH.code) ENGLISH else VIETNAMESE
        }
    }
}
