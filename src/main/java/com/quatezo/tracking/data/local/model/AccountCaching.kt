/*
 * Mutable holder pairing a user name with a password string.
 */
package com.quatezo.tracking.data.local.model

data class AccountCaching(var userName: String, var password: String)
