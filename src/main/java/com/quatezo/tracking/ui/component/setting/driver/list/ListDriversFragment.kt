/*
 * Shows the driver list under a toolbar and chains the screens that assign a driver to a vehicle.
 * initView builds the list from viewModel.driver and starts a load. observeViewModel then reacts
 * to the view model's streams by refreshing rows, toggling the spinner, showing errors or opening
 * the card-writing screen. Tapping a row, or returning from the add screen with a driver or a
 * licence number, stores viewModel.selectedDriver and opens the vehicle picker. The picked vehicle
 * is passed to viewModel.selectVehicle.
 */
package com.quatezo.tracking.ui.component.setting.driver.list

import android.app.Activity
import android.os.Bundle

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quatezo.tracking.R
import com.quatezo.tracking.commons.error.toMessageLocalized
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.data.remote.dto.response.Driver
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.setting.driver.list.adapter.DriverAdapter
import com.quatezo.tracking.ui.component.setting.driver.modify.AddDriverFragment
import com.quatezo.tracking.ui.component.setting.driver.select.SelectVehicleFragment
import com.quatezo.tracking.ui.component.setting.driver.writetocard.SendDriverToRfidFragment
import com.quatezo.tracking.utils.extension.addSeparator
import com.quatezo.tracking.utils.extension.showPopupError
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible
import com.quatezo.tracking.utils.widget.ErrorEmptyView

import es.dmoral.toasty.Toasty

import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.list_drivers_fragment.*

import me.yokeyword.fragmentation.ISupportFragment
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

import timber.log.Timber

class ListDriversFragment : BaseSupportFragment() , ErrorEmptyView.CallBackProtocol {

    /**
     * Set by initializeViewModel, and every handler here reads it, so it must be created before
     * initView runs.
     */
    lateinit var viewModel: ListDriversViewModel
    /**
     * Assigned in configureRecyclerView. The error and reload observers read it, so an emission
     * before that point would throw.
     */
    private lateinit var mAdapter: DriverAdapter

    companion object {
        fun newInstance() = ListDriversFragment()

        /**
         * Request code for the add-driver screen. Its result may carry a licence number under
         * KEY_DATA_REQUEST_SEND_TO_RFID, a Driver under KEY_DATA_REQUEST_CREATE_DRIVER_SUCCESS, or
         * both.
         */
        const val REQUEST_CODE = 19923
        const val KEY_DATA_REQUEST_SEND_TO_RFID = "ListDriversFragment_KEY_DATA_REQUEST_SEND_TO_RFID"
        const val KEY_DATA_REQUEST_CREATE_DRIVER_SUCCESS = "ListDriversFragment_KEY_DATA_REQUEST_CREATE_DRIVER_SUCCESSD"

        /**
         * Request code for the vehicle picker, whose result carries a VehicleStatus parcelable
         * under KEY_DATA_REQUEST_SELECT_VEHICLE.
         */
        const val REQUEST_CODE_SELECT_VEHICLE = 19924
        const val KEY_DATA_REQUEST_SELECT_VEHICLE = "ListDriversFragment_KEY_DATA_REQUEST_SELECT_VEHICLE"
    }

    override fun baseViewModel(): ListDriversViewModel {
        return viewModel;
    }

    override fun initView() {
        val tvBackRight: AppCompatImageButton = imbToolBarLeft
        configureBackToPrevious(tvBackRight)
        viewToolbarTitle.imgDropDown.toGone()
        viewToolbarTitle.tvTitle.text = getString(R.string.ListDrivers)

        val imvToolBarRight: AppCompatImageButton = imbToolBarRight
        // The add button is shown only when the view model allows it; otherwise it is hidden, so
        // the add flow cannot start.
        if (viewModel.isAllowAddDriver()) {
            imvToolBarRight.toVisible()
            imvToolBarRight.setImageResource(R.drawable.ic_baseline_add_24)
            imvToolBarRight.setColorFilter(
                ContextCompat.getColor(imvToolBarRight.context, R.color.colorAccent),
                android.graphics.PorterDuff.Mode.SRC_ATOP
            )
            imvToolBarRight.setOnClickListener {

                startForResult(AddDriverFragment.newInstance(), REQUEST_CODE)
            }
        } else {
            imvToolBarRight.toGone()
        }

        configureRecyclerView()

        // Loading starts only after the adapter exists, because the reload and error observers use
        // mAdapter.
        viewModel.loadData()
    }

    private fun configureRecyclerView() {
        driversRv.layoutManager = LinearLayoutManager(context)
        driversRv.addSeparator(requireContext(), R.drawable.separator_style_trip)

        // The adapter gets its own mutable copy of the current drivers, and later data reaches it
        // only through setList on reload.
        mAdapter = DriverAdapter(viewModel.driver.toMutableList())
        // The tapped driver is stored in the view model before the vehicle picker opens.
        mAdapter.setOnItemClickListener { adapter:BaseQuickAdapter<*, *>, _, position ->
            viewModel.selectedDriver = mAdapter.data[position] as Driver
            startForResult(SelectVehicleFragment.newInstance(), REQUEST_CODE_SELECT_VEHICLE)
        }

        driversRv.adapter = mAdapter
    }

    override fun getLayoutId(): Int {
        return R.layout.list_drivers_fragment
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(ListDriversViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.errorLive
            .subscribe(
                {
                    val text = getString(it.toMessageLocalized())
                    // With no rows, the error replaces the list as a tappable empty view that
                    // reloads through onTapedToReloadView. When rows exist, only a toast is shown
                    // and the list stays visible.
                    if (mAdapter.data.isEmpty()) {
                        errorView.callBack = this
                        errorView.tvTitle.text = text
                        mAdapter.setEmptyView(errorView)
                    } else {
                        Toasty.error(requireContext(), text).show();
                    }
                },
                {
                    Timber.e(it)
                }
            )
            .track(compositeDisposable)

        viewModel.loadingLive
            .subscribe {
                if (it) {
                    progressBar.show()
                } else {
                    progressBar.dismiss()
                }
            }
            .track(compositeDisposable)

        // Each emitted driver and vehicle pair opens the card-writing screen in SINGLETASK mode,
        // so an existing instance is reused rather than stacked.
        viewModel.writeToCardLive
            .subscribe(object :Consumer<Pair<Driver, VehicleStatus>>{
                override fun accept(pairResult: Pair<Driver, VehicleStatus>) {
                    start(
                        SendDriverToRfidFragment.newInstance(pairResult.first, pairResult.second),
                        ISupportFragment.SINGLETASK
                    )
                }
            }).track(compositeDisposable)

        viewModel.psReloadData
            .subscribe {

                mAdapter.setList(viewModel.driver.toMutableList())

                // A licence number left by the add-driver result picks the new driver from the
                // reloaded list. For example, with abc123 pending and a driver whose carLicenseNo
                // is ABC123, the case-insensitive match selects that driver and opens the picker.
                // Drivers with a null carLicenseNo never match, and with no match the
                // DriverExistNotSameGroup popup is shown.
                val pSLicenseId : String? = viewModel.requestSendLicenseRfid
                if (!pSLicenseId.isNullOrEmpty()) {
                    val findItem = viewModel.driver.find { it.carLicenseNo?.equals(viewModel.requestSendLicenseRfid, ignoreCase = true) ?: false  }
                    if (findItem != null) {
                        viewModel.selectedDriver = findItem
                        startForResult(SelectVehicleFragment.newInstance(), REQUEST_CODE_SELECT_VEHICLE)
                    } else {
                        context?.let { it1 ->
                            it1.showPopupError(R.string.DriverExistNotSameGroup)
                        }
                    }
                    // Cleared after one attempt, so later reloads do not reopen the picker.
                    viewModel.requestSendLicenseRfid = null
                }
            }
            .track(compositeDisposable)
    }

    override fun onTapedToReloadView(view: ErrorEmptyView) {
        viewModel.loadData()
    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        // Set horizontal animation to Fragments
        return DefaultHorizontalAnimator()
    }

    override fun onSupportVisible()
    {
        // The bottom bar is shown each time this screen becomes visible. This assumes the host is
        // MainActivity; any other host makes the cast throw.
        super.onSupportVisible()
        (activity as MainActivity).setVisibilityBottomBar(true)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE) { //add driver
            if (resultCode == Activity.RESULT_OK) {
                // A licence number only triggers a reload here. The match against the fresh list
                // happens in the psReloadData observer.
                val pSLicenseId : String? = data?.getString(KEY_DATA_REQUEST_SEND_TO_RFID)
                if (pSLicenseId != null) {
                    viewModel.requestSendLicenseRfid = pSLicenseId;
                    viewModel.loadData()
                }

                // A returned Driver skips the lookup and opens the picker directly. Since both
                // keys can be present, both branches can run.
                val pDriver: Driver? = data?.getSerializable(KEY_DATA_REQUEST_CREATE_DRIVER_SUCCESS) as? Driver
                if (pDriver != null) {
                    viewModel.selectedDriver = pDriver
                    startForResult(SelectVehicleFragment.newInstance(), REQUEST_CODE_SELECT_VEHICLE)
                }
            }
        }

        if (requestCode == REQUEST_CODE_SELECT_VEHICLE) { //select vehicle
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    // A missing bundle or vehicle ends the flow without any message.
                    val pVehicle = it.getParcelable<VehicleStatus>(KEY_DATA_REQUEST_SELECT_VEHICLE)

                    pVehicle?.let { pVehicle ->
                        viewModel.selectVehicle(pVehicle)
                    }
                }
            }
        }
    }
}
