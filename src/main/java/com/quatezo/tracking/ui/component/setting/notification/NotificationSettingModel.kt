package com.quatezo.tracking.ui.component.setting.notification

import com.quatezo.tracking.data.remote.dto.response.GetNotificationConfigResponse

class NotificationSettingModel {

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
     * As a data class, two items with the same type and flag compare equal.
     */
    data class ItemSetting(
            val type: ConfigType,
            val isEnable: Boolean
    )

    companion object {
        /**
         * This always returns seven items, one per ConfigType, in declaration order. A type added
         * to the enum without its own line here is left out of the result.
         */
        fun getAllItemSetting(config: GetNotificationConfigResponse): List<ItemSetting> {
            val result = arrayListOf<ItemSetting>()
            result.add(ItemSetting(type = ConfigType.ExpiredService, isEnable = isEnable(config, ConfigType.ExpiredService)))
            result.add(ItemSetting(type = ConfigType.RunningTime, isEnable = isEnable(config, ConfigType.RunningTime)))
            result.add(ItemSetting(type = ConfigType.OverSpeed, isEnable = isEnable(config, ConfigType.OverSpeed)))
            result.add(ItemSetting(type = ConfigType.Commons, isEnable = isEnable(config, ConfigType.Commons)))
            result.add(ItemSetting(type = ConfigType.News, isEnable = isEnable(config, ConfigType.News)))
            result.add(ItemSetting(type = ConfigType.Fuel, isEnable = isEnable(config, ConfigType.Fuel)))
            result.add(ItemSetting(type = ConfigType.LostSignal, isEnable = isEnable(config, ConfigType.LostSignal)))
            return result
        }
    }
}
