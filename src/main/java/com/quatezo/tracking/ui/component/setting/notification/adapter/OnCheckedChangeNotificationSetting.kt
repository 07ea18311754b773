/*
 * Defines the callback the notification setting adapter calls with the item whose switch the user
 * tapped.
 */
package com.quatezo.tracking.ui.component.setting.notification.adapter

import com.quatezo.tracking.ui.component.setting.notification.NotificationSettingModel

interface OnCheckedChangeNotificationSetting {
    fun onCheckedChangeSetting(item: NotificationSettingModel.ItemSetting)
}
