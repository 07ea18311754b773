package com.quatezo.tracking.data.remote.dto.response

import com.google.gson.annotations.SerializedName

data class UpsertDriverResponse(
    @SerializedName("Status") val status: String? = null,
    @SerializedName("Message") val message: String? = null,
    @SerializedName("ItemID") val itemId: String? = null
) {
    /**
     * Matching ignores case, so "Success" or "SUCCESS" pass, and a null status counts as failure.
     */
    val isSuccess: Boolean
        get() = status?.equals("success", ignoreCase = true) == true

    // Failed because the driver's licence number already exists; itemId refers to the existing driver
    val isExist: Boolean
        get() = !isSuccess && message?.contains("Trung so giay phep lai xe") == true && itemId != null
}
