/*
 * Takes a list of drivers and shows a warning toast when the list is empty. Otherwise it opens a
 * multi-choice dialog of driver names. The selection callback asks the fragment's view model for a
 * report on the chosen drivers, kept in their original list order.
 */
package com.quatezo.tracking.ui.component.report.main

import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItemsMultiChoice
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.response.Driver

import es.dmoral.toasty.Toasty

import io.reactivex.functions.Consumer

internal class ReportFragmentObserveViewModel55<T>(
    private val fragment: ReportFragment
) : Consumer<List<Driver>> {
    override fun accept(drivers: List<Driver>) {
        if (drivers.isEmpty()) {
            Toasty.warning(fragment!!.context!!, R.string.AlertNoDriver, Toast.LENGTH_LONG).show()
        } else {
            MaterialDialog(fragment!!.context!!).show {
                title(R.string.SelectDriver)

                // Items match drivers one to one, so a selected index picks the driver at that
                // position; a null name shows as a blank row.
                listItemsMultiChoice(
                    items = drivers.map { it.driverName ?: "" },
                    selection = { _, indexs, _ ->
                        fragment!!.viewModel.getDriverReport(drivers.filterIndexed { index, _ -> indexs.contains(index) })
                    }
                )

                positiveButton(R.string.Done)
                negativeButton(R.string.Cancel)
            }
        }
    }
}
