/*
 * Upload settings count as valid only with a non-blank baseUrl and a positive skipTime.
 */
package com.quatezo.tracking.commons

data class UploadImageConfig(
    val baseUrl: String,
    val skipTime: Int,
    val type: String,
) {
    fun isValid(): Boolean = baseUrl.isNotBlank() && skipTime > 0
}
