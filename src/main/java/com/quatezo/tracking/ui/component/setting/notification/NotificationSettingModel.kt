/*
 * Defines the notification categories and the row model for the settings list, and turns a
 * GetNotificationConfigResponse into one row per category.
 */
package com.quatezo.tracking.ui.component.setting.notification

import com.quatezo.tracking.data.remote.dto.response.GetNotificationConfigResponse

class NotificationSettingModel {

    /**
     * There are seven categories, and each becomes exactly one row in getAllItemSetting.
     */
    enum class ConfigType {
        ExpiredService,
        RunningTime,
        OverSpeed,
        Commons,
        News,
        Fuel,
        LostSignal
    }

    /**
     * One row holds a category and whether it is on. As a data class, rows compare equal when both
     * fields match.
     */
    data class ItemSetting(
            val type: ConfigType,
            val isEnable: Boolean
    )

    companion object {
        /**
         * Builds seven items in enum declaration order, each taking its flag from config.isEnable
         * for that type. The list is written out by hand, not built from ConfigType.values(), so a
         * new constant needs its own add here.
         */
        fun getAllItemSetting(config: GetNotificationConfigResponse): List<ItemSetting> {
            val result = arrayListOf<ItemSetting>()
            result.add(ItemSetting(type = ConfigType.ExpiredService, isEnable = config.isEnable(ConfigType.ExpiredService)))
            result.add(ItemSetting(type = ConfigType.RunningTime, isEnable = config.isEnable(ConfigType.RunningTime)))
            result.add(ItemSetting(type = ConfigType.OverSpeed, isEnable = config.isEnable(ConfigType.OverSpeed)))
            result.add(ItemSetting(type = ConfigType.Commons, isEnable = config.isEnable(ConfigType.Commons)))
            result.add(ItemSetting(type = ConfigType.News, isEnable = config.isEnable(ConfigType.News)))
            result.add(ItemSetting(type = ConfigType.Fuel, isEnable = config.isEnable(ConfigType.Fuel)))
            result.add(ItemSetting(type = ConfigType.LostSignal, isEnable = config.isEnable(ConfigType.LostSignal)))
            return result
        }
    }
}
