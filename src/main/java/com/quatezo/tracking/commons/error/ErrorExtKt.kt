/*
 * Maps a Throwable to a string resource id, DisconnectToServer for UnknownHostException and
 * ErrorUnknown otherwise, and reports whether it is an IllegalArgumentException or
 * NullPointerException, subclasses included.
 */
@file:JvmName("ErrorExtKt")

package com.quatezo.tracking.commons.error

import com.quatezo.tracking.R

import java.net.UnknownHostException

fun Throwable.toMessageLocalized() = when (this) {
    is UnknownHostException -> R.string.DisconnectToServer
    else -> R.string.ErrorUnknown
}

fun Throwable.isAuthenticationIncorrect(): Boolean {
    return (this is IllegalArgumentException) || (this is NullPointerException)
}
