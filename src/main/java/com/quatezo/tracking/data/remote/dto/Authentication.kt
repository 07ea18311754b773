package com.quatezo.tracking.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * The signed-in user, as Users/Login answers it. It is also kept as JSON in the preferences, so
 * the same keys are read back from there. Every field has a default, which gives the no-argument
 * constructor used when only a user name is stored.
 */
data class Authentication(
    @SerializedName("UserID") var userID: Int = 0,
    @SerializedName("GroupID") var groupID: String? = null,
    @SerializedName("UserType") var userType: Int? = null,
    @SerializedName("UserName") var userName: String? = null,
    @SerializedName("FullName") var fullName: String? = null,
    @SerializedName("VMSAccount") var vmsAccount: String? = null,
    @SerializedName("VMSPassword") var vmsPassword: String? = null,
    @SerializedName("IsMilitaryGroup") var isMilitaryGroup: Boolean? = null,
    @SerializedName("IsHideOpenDoor") var isHideOpenDoor: Boolean? = null,
    @SerializedName("IsAllowViewAllCam") var isAllowViewAllCam: Boolean? = null,
    @SerializedName("IsShowAirCond") var isShowAirCond: Boolean? = null,
    @SerializedName("IsCanbeViewSimtel") var isCanbeViewSimtel: Boolean? = null
)
