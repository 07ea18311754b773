/*
 * Shows notification history entries as rows in a list that can load more pages. Each row gets a
 * status icon chosen from the message type and read flag, a title, a shortened content line and a
 * formatted send time. Read and unread rows are then styled differently.
 */
package com.quatezo.tracking.ui.component.notification.main.adapter

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.NotificationHistoryRp
import com.quatezo.tracking.utils.extension.AppFontType
import com.quatezo.tracking.utils.extension.applyFont
import com.quatezo.tracking.utils.extension.succinct
import com.quatezo.tracking.utils.extension.toTimeDisplay
import java.text.SimpleDateFormat
import java.util.Locale

class NotificationAdapter :
    BaseQuickAdapter<NotificationHistoryRp.NotificationHistory, BaseViewHolder>(R.layout.item_notificaiton_history),
    LoadMoreModule {

    /**
     * Built lazily on first bind and shared by all rows, so a formatter isn't created for each
     * row. The pattern prints hours:minutes:seconds, then day/month/year.
     */
    private val timeFormat by lazy { SimpleDateFormat("HH:mm:ss dd/MM/yyyy", Locale.getDefault()) }

    override fun convert(holder: BaseViewHolder, item: NotificationHistoryRp.NotificationHistory) {
        val tvTitle = holder.getView<TextView>(R.id.tvTitle)
        // A null isRead counts as unread here, so the icon gets its unread variant. messageType is
        // turned into a string, so a null type becomes "null" and falls through to the default
        // bell icon.
        holder.setImageResource(
            R.id.imgStatus,
            item.messageType.toString().toNotificationImageStatus(!(item.isRead ?: false))
        )
        tvTitle.text = item.messageTitle
        holder.setText(R.id.tvSubTitle, item.messageContent?.succinct())
        holder.setText(R.id.tvTimeSend, item.sendTime?.toTimeDisplay(timeFormat))
        // Both branches set colour, font and icon alpha explicitly because RecyclerView reuses row
        // views. A branch that skipped one of these would let a read row's dim style carry over
        // into an unread row. A null isRead takes the else branch, matching the unread icon chosen
        // above.
        if (item.isRead == true) {
            tvTitle.setTextColor(
                ContextCompat.getColor(
                    tvTitle.context,
                    R.color.text_color_tertiary
                )
            )
            tvTitle.applyFont(tvTitle.context, AppFontType.Regular)
            holder.getView<View>(R.id.imgStatus).alpha = 0.3f
        } else {
            holder.getView<View>(R.id.imgStatus).alpha = 1.0f
            tvTitle.setTextColor(ContextCompat.getColor(tvTitle.context, android.R.color.black))
            tvTitle.applyFont(tvTitle.context, AppFontType.Bold)
        }
    }

}
