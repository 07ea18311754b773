/*
 * Shows one vehicle's details as a sectioned list that the view model fills. newInstance stores an
 * optional VehicleStatus and an optional VehicleDetail in the arguments. initView copies them onto
 * the view model, sets the toolbar title to the plate, creates the adapter and then asks the view
 * model to load. From then on, loadingLive shows a loading view and reloadDataLive pushes the
 * rebuilt rows into the adapter. getArgumentsData has to run before the title lookup and the load,
 * because both read the fields it sets.
 */
package com.quatezo.tracking.ui.component.detail

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleDetail
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.detail.adapter.VehicleDetailAdapter
import com.quatezo.tracking.utils.extension.addSeparator
import com.quatezo.tracking.utils.extension.copyText
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.track
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuTitleView
import me.yokeyword.fragmentation.anim.DefaultHorizontalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator
import javax.inject.Inject

class VehicleDetailFragment : BaseSupportFragment() {

    @Inject
    lateinit var viewModel: VehicleDetailViewModel
    lateinit var mAdapter: VehicleDetailAdapter


    companion object {

        private const val KEY_VEHICLE_DETAIL = "VehicleDetailFragment_KEY_VEHICLE_DETAIL"
        private const val KEY_VEHICLE_STATUS = "VehicleDetailFragment_KEY_VEHICLE_STATUS"

        /**
         * Either argument may be omitted, and only non-null ones are put in the bundle. Passing a
         * VehicleDetail lets the view model build rows directly instead of fetching by the
         * status's carID.
         */
        fun newInstance(
                vehicleStatus : VehicleStatus? = null,
                vehicleDetail: VehicleDetail? = null
        ): VehicleDetailFragment {
            val bundle = Bundle()
            if (vehicleStatus != null)  bundle.putParcelable(KEY_VEHICLE_STATUS,vehicleStatus)
            if (vehicleDetail != null)  bundle.putParcelable(KEY_VEHICLE_DETAIL,vehicleDetail)
            val fragment =  VehicleDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.vehicle_detail_fragment
    }

    override fun baseViewModel(): BaseViewModel {
        return viewModel
    }

    override fun initView() {

        // Must come first, since getPlateVehicle and getVehicleDetail below read the vehicle
        // fields this sets on the view model.
        getArgumentsData()

        val backBtn : AppCompatImageButton = view!!.findViewById(R.id.imbToolBarLeft)
        configureBackToPrevious(backBtn)

        // The dropdown arrow is hidden, and the title is the status plate if a status was passed,
        // otherwise the detail plate.
        view!!.findViewById<MenuTitleView>(R.id.viewToolbarTitle).run{
            val imgView = imgDropDown
            imgView.toGone()
            tvTitle.text = viewModel.getPlateVehicle()
        }

        val rv: RecyclerView = view!!.findViewById(R.id.vehicleDetailRV)
        val linearLayoutManager = LinearLayoutManager(context!!)
        rv.layoutManager =  linearLayoutManager
        rv.addSeparator(context = requireContext())

        // The adapter starts on the view model's current list, which is empty before loading;
        // reloadDataLive later swaps in the new list through setList.
        mAdapter = VehicleDetailAdapter(viewModel.itemsModel).apply {
            // Tapping a SIM or phone number row copies its value to the clipboard
            setOnItemClickListener { _, _, position ->
                if (!mAdapter.getItem(position).isHeader && mAdapter.getItem(position).items != null) {
                    val data = mAdapter.getItem(position).items

                    // Rows are matched by their label text, and the labels are built from the same
                    // string resources, so renaming a resource changes both sides. An empty value
                    // or the "not updated" placeholder is never copied.
                    if ((data!!.second == getString(R.string.Simtel)
                                    || data.second == getString(R.string.PhoneNumber))
                            && (!TextUtils.isEmpty(data.third))
                            && data.third != getString(R.string.NotUpdate)) {

                        this@VehicleDetailFragment.context?.copyText(data.third!!)
                    }
                }
                return@setOnItemClickListener
            }
        }
        rv.adapter = mAdapter


        // Runs after the adapter is attached, so the reload event that follows a load has an
        // adapter to update.
        viewModel.getVehicleDetail(context!!)

    }

    private fun getArgumentsData() {
        arguments?.run {
            // A key left out by newInstance reads back as null here.
            viewModel.currentVehicle = getParcelable(KEY_VEHICLE_DETAIL)
            viewModel.vehicle = getParcelable(KEY_VEHICLE_STATUS)
        }
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(VehicleDetailViewModel::class.java)
    }

    override fun observeViewModel() {

        viewModel.errorLive.subscribe {

        }.track(compositeDisposable)

        // Only true is handled; a false emission leaves the view as is until reloadDataLive
        // replaces the list.
        viewModel.loadingLive.subscribe{
            if(it){
                mAdapter.setEmptyView(R.layout.layout_loading_view)
            }
        }.track(compositeDisposable)

        // The emitted value is ignored. itemsModel is re-read because each load assigns a new list
        // object rather than changing the old one the adapter holds.
        viewModel.reloadDataLive.subscribe{
            mAdapter.setList(viewModel.itemsModel)
        }.track(compositeDisposable)

    }

    override fun onCreateFragmentAnimator(): FragmentAnimator {
        return DefaultHorizontalAnimator()
    }


}
