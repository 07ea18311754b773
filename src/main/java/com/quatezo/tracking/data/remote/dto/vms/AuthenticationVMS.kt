/*
 * Holds an authentication reply: an integer result and a nullable session string.
 */
package com.quatezo.tracking.data.remote.dto.vms

data class AuthenticationVMS(
    var result: Int,
    var jsession: String?
)
