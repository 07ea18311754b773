/*
 * Holds in-memory session state for one process: the logged-in user, server settings, vehicles,
 * permissions, VMS session ids and the chosen language. logout replaces the per-user lists with
 * new ones and clears the session map. Any code still holding an old list keeps its old contents.
 * Lookup helpers search vehiclesVMS by plate or device id.
 */
package com.quatezo.tracking.commons

import android.content.Context

import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.Authentication
import com.quatezo.tracking.data.remote.dto.UserPermission
import com.quatezo.tracking.data.remote.dto.VehicleList
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS

class AppData {
    /**
     * A null value means no one is logged in; getAccount then returns null.
     */
    var user: Authentication? = null
    var baseUrl: String? = null
    var vcsPortPlayVideo: String? = null
    var imageConfig: UploadImageConfig? = null

    var vehicles: MutableList<VehicleList> = mutableListOf()
    var userPermissions = mutableListOf<UserPermission>()
    var reportPermissions = mutableListOf<UserPermission>()

    var baseImageUrl: String? ="images.tracking.example"
    /**
     * addIpServerNewFlow keeps this list free of duplicates, and logout does not clear it.
     */
    val serverCamsNewFlow = mutableListOf <String>()
    val mapJSessionVMS = mutableMapOf<String,String>()
    var accountVMS : Pair<String,String>? = null
    var appLanguageType = LanguageType.VIETNAMESE
    var vehiclesVMS: MutableList<VehiclesVMS> = mutableListOf()

    fun logout() {
        user = null
        vehicles = mutableListOf()
        userPermissions = mutableListOf()
        reportPermissions = mutableListOf()
        vehiclesVMS = mutableListOf()
        mapJSessionVMS.clear()
    }

    fun isPrefixWinca(context: Context) : Boolean {
        return "winca" == context.getString(R.string.id_name)
    }

    fun isPrefixVcs(context: Context): Boolean {
        return "vcs" == context.getString(R.string.id_name)
    }

    fun getAccount() : Pair<String,String>? {
        val t = user
        // This returns a pair only when the user and both VMS credentials are non-null; for
        // example, an account with a null password gives null.
        return if(t==null || t.vmsAccount == null || t.vmsPassword == null) null else Pair(t.vmsAccount ?: "",t.vmsPassword ?: "")
    }

    fun addIpServerNewFlow(ips: List<String>) {
        // This keeps first-seen order: with [a] already stored, adding [a, b, b] gives [a, b].
        for(p in ips){
            if(!serverCamsNewFlow.contains(p)){
                serverCamsNewFlow.add(p)
            }
        }
    }

    fun getVMSServerIPByPlate(carPlate: String): String? {
        // The first match wins when several entries share a plate; the result is null if nothing
        // matches or the serverIP is null.
        return vehiclesVMS.firstOrNull { s -> s.carPlate == carPlate }?.serverIP
    }

    fun getVMSServerIPByDevIDNO(devIDNO: String): String? {
        return vehiclesVMS.firstOrNull { s -> s.devIDNO == devIDNO }?.serverIP
    }

}
