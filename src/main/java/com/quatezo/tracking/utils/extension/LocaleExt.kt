/*
 * Holds a shared Vietnamese locale built from the "vi" language code with no country.
 */
package com.quatezo.tracking.utils.extension

import java.util.Locale

object LocaleExt {
    val VN = Locale("vi")
}
