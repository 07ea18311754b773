/*
 * Reports connectivity through ConnectivityManager and picks a local IP address by scanning
 * network interfaces. getIPAddress returns the first non-loopback address of the requested family
 * in enumeration order.
 */
package com.quatezo.tracking.utils.extension

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

import java.net.NetworkInterface
import java.util.Collections

object NetworkUtils {
    private fun getNetworkInfo(context: Context): NetworkInfo? {
        val cm = context
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when no network is active.
        return cm.activeNetworkInfo
    }

    fun isConnected(context: Context): Boolean {
        val info = NetworkUtils.getNetworkInfo(context)
        // Missing network info counts as disconnected.
        return info != null && info.isConnected
    }

    /*
        useIPv4 = true    -> IPv4
        useIPv4 = false   -> IPv6
     */
    fun getIPAddress(useIPv4: Boolean): String {
        try {
            val interfaces = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (intf in interfaces) {
                val addrs = Collections.list(intf.inetAddresses)
                for (addr in addrs) {
                    if (!addr.isLoopbackAddress) {
                        val sAddr = addr.hostAddress
                        // IPv4 text never contains a colon, so any colon marks an IPv6 address.
                        val isIPv4 = sAddr.indexOf(':') < 0
                        if (useIPv4) {
                            if (isIPv4)
                                // The first IPv4 address found is returned; IPv6 addresses are
                                // skipped in this mode.
                                return sAddr
                        } else {
                            if (!isIPv4) {
                                // The zone suffix is cut and the rest uppercased: "fe80::1%wlan0"
                                // -> "FE80::1".
                                val delim = sAddr.indexOf('%') // drop ip6 zone suffix
                                return if (delim < 0) sAddr.toUpperCase() else
                                    sAddr.substring(0, delim).toUpperCase()
                            }
                        }
                    }
                }
            }
        } catch (ignored: Exception) {
        }

        // Reached when no address matches or enumeration throws.
        return ""
    }

}
