package com.quatezo.tracking.utils

/**
 * Holds compile-time values for the remote API base address and splash delay.
 */
object Constants {
    const val BASE_URL = "http://server.example:90/api/"
    const val SPLASH_DELAY = 1500
}
