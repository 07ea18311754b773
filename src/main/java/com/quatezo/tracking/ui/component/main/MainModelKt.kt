/*
 * Maps each bottom-tab type to a container fragment obtained from that fragment's newInstance. The
 * when is exhaustive over the enum, so adding a constant without a branch fails to compile.
 * JvmName fixes the Java class name that holds this extension.
 */
@file:JvmName("MainModelKt")

package com.quatezo.tracking.ui.component.main

import com.quatezo.tracking.ui.base.main.BaseMainFragment
import com.quatezo.tracking.ui.component.home.HomeContainerFragment
import com.quatezo.tracking.ui.component.notification.NotificationContainerFragment
import com.quatezo.tracking.ui.component.photos.MediaContainerFragment
import com.quatezo.tracking.ui.component.report.ReportContainerFragment
import com.quatezo.tracking.ui.component.setting.SettingContainerFragment
import com.quatezo.tracking.ui.component.tripsreport.TripContainerFragment

fun MainModel.BottomViewType.fragment(): BaseMainFragment {
    // Branch order differs from the enum's declaration order. This has no effect, because when
    // matches by constant.
    return when (this) {
        MainModel.BottomViewType.Home -> {
            HomeContainerFragment.newInstance()
        }
        MainModel.BottomViewType.Trip -> {
            TripContainerFragment.newInstance()
        }
        MainModel.BottomViewType.Report -> {
            ReportContainerFragment.newInstance()
        }
        MainModel.BottomViewType.Setting -> {
            SettingContainerFragment.newInstance()
        }
        MainModel.BottomViewType.Photo -> {
            MediaContainerFragment.newInstance()
        }
        MainModel.BottomViewType.Notification -> {
            NotificationContainerFragment.newInstance()
        }
    }
}
