/*
 * Pairs a history request with an ip string and holds no logic of its own.
 */
package com.quatezo.tracking.data.remote.dto.request

data class VCSGetVideoFileHistoryRequestWrapper(val ip: String, val request: VCSGetVideoFileHistoryRequest)
