/*
 * Turns each emitted list of report items into a new ReportAdapter shown in the fragment's reportV
 * RecyclerView. Its click handler keeps at most one non-header item selected, passes that choice
 * or null to the view model, and opens the speeding chooser for the over-speed report.
 */
package com.quatezo.tracking.ui.component.report.main

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.quatezo.tracking.R
import com.quatezo.tracking.ui.component.report.main.adapter.ReportAdapter
import io.reactivex.functions.Consumer

/**
 * Top-level Consumer implementation for report list emissions.
 */
internal class ReportListConsumer<T>(
    private val fragment: ReportFragment
) : Consumer<List<ReportModel.ReportItem>> {

    /**
     * Each emission replaces fragment.mAdapter, which the click handler reads at click time.
     */
    override fun accept(t: List<ReportModel.ReportItem>) {
        fragment.mAdapter = ReportAdapter(t.toMutableList())
        fragment.mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Header rows ignore clicks.
                if (fragment.mAdapter.data[position].isHeader) {
                    return
                }
                // Tapping a selected item unselects it, leaving none selected.
                fragment.mAdapter.data[position].isSelected = !fragment.mAdapter.data[position].isSelected
                // Deselect others
                for (index in 0 until fragment.mAdapter.data.size) {
                    if (position != index && fragment.mAdapter.data[index].isSelected) {
                        fragment.mAdapter.data[index].isSelected = false
                    }
                }
                // Full refresh, since the loop may clear a selection anywhere.
                fragment.mAdapter.notifyDataSetChanged()
                fragment.viewModel.onDidSelectReport(if (fragment.mAdapter.data[position].isSelected)
                    fragment.mAdapter.data[position].typeReport
                else
                    null)
                if (fragment.mAdapter.getItem(position).isSelected
                    && fragment.mAdapter.getItem(position).typeReport == ReportModel.TypeReport.QC312011OverSpeed
                ) {
                    fragment.showChooseListLimitationSpeeding()
                }
            }
        })
        // The !! throws if the fragment has no view yet.
        fragment.view!!.findViewById<RecyclerView>(R.id.reportV).apply {
            adapter = fragment.mAdapter
        }
    }
}
