/*
 * Pairs a device ID with an Online flag, where only the value 1 counts as online and any other
 * value counts as offline.
 */
package com.quatezo.tracking.data.remote.dto.vms

data class DevicesStatusVMS(
    var DevIDNO: String?,
    var Online: Int
){
    companion object {
        const val ONLINE_VALUE = 1
        const val OFFLINE_VALUE = 0
    }

    fun isOnline(): Boolean {
        return Online == ONLINE_VALUE;
    }
}
