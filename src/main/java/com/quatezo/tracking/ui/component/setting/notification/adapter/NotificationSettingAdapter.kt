/*
 * Binds each notification setting item to a row that shows its type's title and description, plus
 * a switch that starts from the item's isEnable flag. The adapter only reports taps on the switch.
 * It hands the tapped item to the OnCheckedChangeNotificationSetting callback and leaves it to the
 * callback to change the setting.
 */
package com.quatezo.tracking.ui.component.setting.notification.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.switchmaterial.SwitchMaterial
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.setting.notification.NotificationSettingModel
import com.quatezo.tracking.ui.component.setting.notification.description
import com.quatezo.tracking.ui.component.setting.notification.title
import timber.log.Timber

class NotificationSettingAdapter(data: MutableList<NotificationSettingModel.ItemSetting>,
                                 private val callBack: OnCheckedChangeNotificationSetting)
    : BaseQuickAdapter<NotificationSettingModel.ItemSetting, BaseViewHolder>(R.layout.item_notification_setting, data) {

    override fun convert(holder: BaseViewHolder, item: NotificationSettingModel.ItemSetting) {
        holder.setText(R.id.tvTitle, item.type.title)
        holder.setText(R.id.tvDescription, item.type.description)
        val switchToggle = holder.getView<SwitchMaterial>(R.id.switchToggle)

        // Rows are recycled, so the previous binding's listener is still attached when isChecked
        // is assigned here; the isPressed guard below keeps that from reporting the old item.
        switchToggle.isChecked = item.isEnable
        switchToggle.setOnCheckedChangeListener { button, _ ->
            Timber.e("XXXX--setOnCheckedChangeListener--${button.isPressed}")
            // Only react to user taps, not to programmatic state changes
            if(button.isPressed) {
                // The item passed on still holds its old isEnable value, because nothing here
                // updates it, so the receiver has to derive the new state itself.
                callBack.onCheckedChangeSetting(item)
            }
        }
    }
}
