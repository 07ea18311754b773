/*
 * Shows a table of vehicles with SD card warnings and lets the user share their plates by email or
 * copy them. The caller passes the warning list through newInstance, which stores it in the
 * fragment arguments. initView moves that list into the view model, has it build the row headers,
 * column headers and cells, and hands all three to the table adapter. While the screen is visible,
 * the host activity's bottom navigation is hidden; it is shown again when the screen leaves.
 */
package com.quatezo.tracking.ui.component.home.vehicle.alert

import android.os.Bundle
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.WarningVehicleSdCard
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.hideKeyboard
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.report.detail.adapter.ResultReportAdapter
import com.quatezo.tracking.utils.extension.copyText
import com.quatezo.tracking.utils.extension.sendEmail
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible
import kotlinx.android.synthetic.main.warning_sdcard_vehicle_fragment.*

class WarningVehicleSdCardFragment : BaseSupportFragment() {

    lateinit var viewModel: WarningVehicleSdCardViewModel

    lateinit var tableAdapter: ResultReportAdapter

    override fun baseViewModel(): BaseViewModel = viewModel

    // Undoes the hiding done in onSupportVisible, so other screens get their bottom navigation
    // back. It also closes any open keyboard.
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottomNavigation).toVisible()
        activity?.hideKeyboard()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottomNavigation).toGone()
    }

    override fun getLayoutId() = R.layout.warning_sdcard_vehicle_fragment

    // getExtraData must run before viewModel.initData, because initData reads the list that
    // getExtraData stores in viewModel.datas. If there are no rows, the method shows the empty
    // label and returns early, so tableAdapter is never assigned.
    override fun initView() {
        configureBackToPrevious(imbToolBarLeft)
        viewToolbarTitle.imgDropDown.toGone()
        imbToolBarRight.toVisible()
        imbToolBarRight.setImageResource(R.drawable.ic_share_black_24dp)
        imbToolBarRight.setOnClickListener { showOptionShare() }

        getExtraData()
        viewModel.initData()

        viewToolbarTitle.tvTitle.text = getString(R.string.WarningSDCardTitle)
        // There is one inner list per warning, so this is empty both when no arguments arrived and
        // when the passed list was empty.
        if (viewModel.mCellList.isEmpty()) {
            tvEmpty.toVisible()
            return
        }
        tableAdapter = ResultReportAdapter()
        warningTableView.apply {
            adapter = tableAdapter
            tableAdapter.setAllItems(
                viewModel.mRowHeaderList,
                viewModel.mColumnHeaderList,
                viewModel.mCellList
            )
        }
    }

    private fun showOptionShare() {
        val lstItem = arrayListOf(
            requireContext().getString(R.string.ViaEmail),
            requireContext().getString(R.string.CopyList)
        )

        MaterialDialog(requireContext(), BottomSheet(LayoutMode.WRAP_CONTENT)).show {
            title(R.string.ChooseWarningVehicle)
            cornerRadius(16f)
            // The index follows the order of lstItem: 0 sends the joined plates as an email body
            // and 1 copies the same text.
            listItems(items = lstItem) { _, index, _ ->
                when (index) {
                    0 -> requireContext().sendEmail(
                        getString(R.string.EmailTitleListCarWarning),
                        viewModel.getListJoinWarningVehicleSdCard()
                    )
                    1 -> requireContext().copyText(viewModel.getListJoinWarningVehicleSdCard())
                }
            }
        }
    }

    // With no arguments, viewModel.datas keeps whatever value it already had.
    private fun getExtraData() {
        arguments?.let {
            viewModel.datas =
                it.getParcelableArrayList(KEY_ARGS_DATA)
        }
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(WarningVehicleSdCardViewModel::class.java)
    }

    override fun observeViewModel() {

    }

    companion object {
        private const val KEY_ARGS_DATA = "WarningVehicleSdCardFragment_data"

        /**
         * The list is written under KEY_ARGS_DATA, the same key getExtraData reads back.
         */
        fun newInstance(
            datas: ArrayList<WarningVehicleSdCard>
        ): WarningVehicleSdCardFragment = WarningVehicleSdCardFragment().apply {
            arguments = Bundle().apply {
                putParcelableArrayList(KEY_ARGS_DATA, datas)
            }
        }
    }
}
