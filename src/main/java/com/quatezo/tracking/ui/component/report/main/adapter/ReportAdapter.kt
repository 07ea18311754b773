/*
 * Binds report items into a sectioned list in which header items use the vehicle-detail header
 * layout and ordinary items use the report-vehicle layout. The base adapter picks the layout and
 * calls convertHeader or convert for each entry. Both write the report type's title into tvTitle,
 * and only ordinary items show their selection state.
 */
package com.quatezo.tracking.ui.component.report.main.adapter

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.report.main.ReportModel
import com.quatezo.tracking.ui.component.report.main.title

class ReportAdapter(data: MutableList<ReportModel.ReportItem>) :
    BaseSectionQuickAdapter<ReportModel.ReportItem, BaseViewHolder>(R.layout.item_vehicle_detail_header, R.layout.item_report_vehicle, data) {

    override fun convert(holder: BaseViewHolder, item: ReportModel.ReportItem) {
        // Both branches set the background and the text colour because rows are recycled, so a
        // reused row would otherwise keep the previous item's highlight.
        if (item.isSelected) {
            holder.setBackgroundResource(R.id.tvTitle, R.drawable.bg_report_select)
            holder.setTextColor(R.id.tvTitle, ContextCompat.getColor(context, android.R.color.white))
        } else {
            holder.setBackgroundResource(R.id.tvTitle, R.drawable.bg_report_normal)
            holder.setTextColor(R.id.tvTitle, ContextCompat.getColor(context, R.color.text_color_primary))
        }
        holder.setText(R.id.tvTitle, item.typeReport.title)
    }

    override fun convertHeader(helper: BaseViewHolder, item: ReportModel.ReportItem) {
        helper.setText(R.id.tvTitle, item.typeReport.title)
    }
}
