/*
 * Feeds the detail report table: it inflates a layout for column headers, row headers, cells and
 * the corner, then binds each model's text into its holder. Column headers and cells wrap their
 * content and re-lay out on each bind, and cells also take the model's background colour.
 */
package com.quatezo.tracking.ui.component.report.detail.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.evrencoskun.tableview.adapter.AbstractTableAdapter
import com.evrencoskun.tableview.adapter.recyclerview.holder.AbstractViewHolder
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.report.detail.DetailReportModel.ColumnHeader
import com.quatezo.tracking.ui.component.report.detail.DetailReportModel.NormalCell
import com.quatezo.tracking.ui.component.report.detail.DetailReportModel.RowHeader

/**
 * Type arguments fill the library's column-header, row-header, cell order, so column headers
 * receive RowHeader models and row headers receive ColumnHeader models; both render text the same
 * way.
 */
class ResultReportAdapter : AbstractTableAdapter<RowHeader, ColumnHeader, NormalCell>() {

    override fun onCreateColumnHeaderViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.table_view_column_header_layout, parent, false)
        return MyColumnHeaderViewHolder(layout) as AbstractViewHolder
    }

    override fun onBindColumnHeaderViewHolder(holder: AbstractViewHolder, columnHeaderItemModel: RowHeader?, columnPosition: Int) {
        val columnHeaderViewHolder = holder as MyColumnHeaderViewHolder
        // A null model clears the text rather than leaving a recycled holder's old label.
        columnHeaderViewHolder.cellTextView.text = columnHeaderItemModel?.text()
        // Width is reset to wrap content on each bind so a column header fits its own label;
        // requestLayout then makes the recycled view measure again with the new text.
        columnHeaderViewHolder.columnHeaderContainer.layoutParams.width =
                LinearLayout.LayoutParams.WRAP_CONTENT
        columnHeaderViewHolder.cellTextView.requestLayout()
    }

    override fun onCreateRowHeaderViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.table_view_row_header_layout, parent, false)
        return MyRowHeaderViewHolder(layout) as AbstractViewHolder
    }

    override fun onCreateCellViewHolder(parent: ViewGroup, viewType: Int): AbstractViewHolder {
        val layout = LayoutInflater.from(parent.context).inflate(R.layout.table_view_cell_layout, parent, false)
        return MyCellViewHolder(layout) as AbstractViewHolder
    }

    override fun onCreateCornerView(parent: ViewGroup): View =
            LayoutInflater.from(parent.context).inflate(R.layout.table_view_corner_layout, parent, false)

    override fun onBindCellViewHolder(holder: AbstractViewHolder, cellItemModel: NormalCell?, columnPosition: Int, rowPosition: Int) {
        val myHolder = holder as MyCellViewHolder
        myHolder.cellTextView.text = cellItemModel?.text()
        // Null models fall back to white, and the colour is set on every bind so a recycled holder
        // never keeps an earlier highlight.
        val color: Int = cellItemModel?.backgroundColor ?: Color.WHITE
        myHolder.cellTextView.setBackgroundColor(color)
        // As with column headers, cells wrap their content and are asked to lay out again after
        // the text changes.
        holder.cellContainer.layoutParams.width =
                LinearLayout.LayoutParams.WRAP_CONTENT
        myHolder.cellTextView.requestLayout()
    }

    /**
     * Row headers only get text; their width comes from the inflated layout.
     */
    override fun onBindRowHeaderViewHolder(holder: AbstractViewHolder, rowHeaderItemModel: ColumnHeader?, rowPosition: Int) {
        val rowHeaderViewHolder = holder as MyRowHeaderViewHolder
        rowHeaderViewHolder.cellTextView.text = rowHeaderItemModel?.text()
    }

    /**
     * Zero for every position: one layout serves the whole grid, so any holder can be recycled
     * anywhere.
     */
    override fun getCellItemViewType(position: Int): Int = 0

    override fun getColumnHeaderItemViewType(position: Int): Int = 0

    override fun getRowHeaderItemViewType(position: Int): Int = 0

    class MyColumnHeaderViewHolder(itemView: View) : AbstractViewHolder(itemView) {
        val columnHeaderContainer: LinearLayout = itemView.findViewById(R.id.column_header_container)
        val cellTextView: TextView = itemView.findViewById(R.id.column_header_textView)
    }

    class MyRowHeaderViewHolder(itemView: View) : AbstractViewHolder(itemView) {
        val cellTextView: TextView = itemView.findViewById(R.id.row_header_textView)
    }

    class MyCellViewHolder(itemView: View) : AbstractViewHolder(itemView) {
        var cellContainer: LinearLayout = itemView.findViewById(R.id.cell_container)
        var cellTextView: TextView = itemView.findViewById(R.id.cell_data)
    }

}
