/*
 * Holds the main screen's tab types and the device-token payload; createContainerFragment builds
 * one fragment per BottomViewType, in declaration order.
 */
package com.quatezo.tracking.ui.component.main

import com.quatezo.tracking.ui.base.main.BaseMainFragment

class MainModel {

    enum class BottomViewType {
        Home,
        Photo,
        Trip,
        Notification,
        Report,
        Setting
    }

    data class FirebaseTokenRemote(
        val UserID: String,
        val DeviceID: String,
        val DeviceType: String = "Android",
        val DeviceToken: String
    )

    companion object {
        fun createContainerFragment(): ArrayList<BaseMainFragment> {
            val listFragment = ArrayList<BaseMainFragment>()
            // List positions follow enum ordinals: Home lands at index 0, Setting at index 5.
            BottomViewType.values().forEach {
                listFragment.add(it.fragment())
            }

            return listFragment
        }
    }
}
