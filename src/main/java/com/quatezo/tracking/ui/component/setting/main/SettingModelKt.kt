/*
 * Maps each setting row kind to the string resource used as its label. The JvmName gives Java
 * callers the class SettingModelKt rather than the default SettingModelKtKt.
 */
@file:JvmName("SettingModelKt")

package com.quatezo.tracking.ui.component.setting.main

import androidx.annotation.StringRes
import com.quatezo.tracking.R

@get:StringRes
val SettingModel.TypeAction.title: Int
    get() {
        // The when is an expression with no else branch, so adding a TypeAction constant will not
        // compile until it gets a label here.
        return when (this) {
            SettingModel.TypeAction.Account -> R.string.Account
            SettingModel.TypeAction.AccountChangePassword -> R.string.AccountChangePassword
            SettingModel.TypeAction.NotificationSetting -> R.string.NotificationSetting
            SettingModel.TypeAction.Contact -> R.string.Contact
            SettingModel.TypeAction.ContactNorth -> R.string.ContactNorth
            SettingModel.TypeAction.ContactMiddle -> R.string.ContactMiddle
            SettingModel.TypeAction.ContactSouth -> R.string.ContactSouth
            SettingModel.TypeAction.ContactZalo -> R.string.contact_zalo_app
            SettingModel.TypeAction.App -> R.string.App
            SettingModel.TypeAction.AppGetAddressBased -> R.string.AppGetAddressBased
            SettingModel.TypeAction.DownloadHistory -> R.string.downloaded_history
            SettingModel.TypeAction.AppGuile -> R.string.AppGuile
            SettingModel.TypeAction.SwitchAccount -> R.string.SwitchAccount
            SettingModel.TypeAction.TakePhoto -> R.string.TakePhotoFormDevice
            SettingModel.TypeAction.LoginDriver -> R.string.DriverLogin
            SettingModel.TypeAction.AppLogout -> R.string.AppLogout
        }
    }
