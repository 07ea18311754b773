/*
 * Describes the settings list rows and builds them in display order. getAllItemSetting returns a
 * flat list in which header rows (isHeader true, no icon) open the App, Contact and Account
 * sections, and each later non-header row belongs to the last header before it. Two rows depend on
 * state read through App.shared at call time.
 */
package com.quatezo.tracking.ui.component.setting.main

import com.chad.library.adapter.base.entity.SectionEntity
import com.quatezo.tracking.App
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.isDriverLoginViaRfid

class SettingModel {

    data class ChangePasswordRequest(val UserName: String, val Password: String)

    /**
     * One list row, where resId is the row's drawable and stays null for headers, while value is
     * never set here.
     */
    data class ItemSetting(
        val type: TypeAction,
        override val isHeader: Boolean,
        val resId: Int? = null,
        var value: String? = null
    ) : SectionEntity

    /**
     * Identifies a row, and its label comes from the title extension in SettingModelKt.
     */
    enum class TypeAction {
        Account,
        AccountChangePassword,
        NotificationSetting,
        Contact,
        ContactNorth,
        ContactMiddle,
        ContactSouth,
        ContactZalo,
        App,
        AppGetAddressBased,
        DownloadHistory,
        AppGuile,
        SwitchAccount,
        TakePhoto,
        LoginDriver,
        AppLogout;
    }

    companion object {
        /**
         * Builds a new list on each call, with 14 rows by default, 15 with a Zalo link or the RFID
         * driver permission, and 16 with both.
         */
        fun getAllItemSetting(): MutableList<ItemSetting> {
            return mutableListOf<ItemSetting>().apply {
                add(ItemSetting(TypeAction.App, true))
                add(ItemSetting(TypeAction.AppGetAddressBased, false, R.drawable.ic_map_search))
                add(
                    ItemSetting(
                        TypeAction.DownloadHistory,
                        false,
                        R.drawable.ic_download_24dp_black
                    )
                )

                add(ItemSetting(TypeAction.AppGuile, false, R.drawable.ic_television_guide))

                add(ItemSetting(TypeAction.TakePhoto, false, R.drawable.ic_folder_arrow_up))

                add(
                    ItemSetting(
                        TypeAction.NotificationSetting,
                        false,
                        R.drawable.ic_baseline_notifications_24
                    )
                )
                add(ItemSetting(TypeAction.Contact, true))

                // The three regional contacts and the optional Zalo row share this icon.
                val headsetIcon = R.drawable.ic_face_agent

                add(ItemSetting(TypeAction.ContactNorth, false, headsetIcon))
                add(ItemSetting(TypeAction.ContactMiddle, false, headsetIcon))
                add(ItemSetting(TypeAction.ContactSouth, false, headsetIcon))

                // Zalo contact is only offered when a support link is configured
                val zaloLink = App.shared.getString(R.string.zalo_support_link)
                if (zaloLink.isNotBlank()) {
                    add(ItemSetting(TypeAction.ContactZalo, false, headsetIcon))
                }

                add(ItemSetting(TypeAction.Account, true))
                add(
                    ItemSetting(
                        TypeAction.AccountChangePassword,
                        false,
                        R.drawable.ic_lock_reset
                    )
                )
                add(ItemSetting(TypeAction.SwitchAccount, false, R.drawable.ic_account_switch))
                // The driver-login row is added only when isDriverLoginViaRfid() is true for the
                // current user permissions, and it goes just before logout, which stays last.
                if (App.shared.vcsTracking.userPermissions.isDriverLoginViaRfid())
                    add(ItemSetting(TypeAction.LoginDriver, false, R.drawable.ic_contact_page))
                add(ItemSetting(TypeAction.AppLogout, false, R.drawable.ic_logout))
            }
        }
    }
}
