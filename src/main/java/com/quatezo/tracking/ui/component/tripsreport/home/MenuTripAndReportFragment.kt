/*
 * Shows the menu for the trips-and-report section and opens the trip or report screen from it. The
 * base fragment calls initializeViewModel to build the view model and initView to bind the toolbar
 * title and the two menu rows. Each row click pushes a new screen with start. Other code can skip
 * the menu by calling onForceVehicleSelected, which opens the report already bound to a vehicle.
 */
package com.quatezo.tracking.ui.component.tripsreport.home

import android.widget.RelativeLayout
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.report.main.ReportFragment
import com.quatezo.tracking.ui.component.tripsreport.main.TripFragment
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuTitleView

class MenuTripAndReportFragment : BaseSupportFragment() {

    companion object {
        fun newInstance(): MenuTripAndReportFragment {
            return MenuTripAndReportFragment()
        }
    }

    private val layoutId: Int = R.layout.fragment_menu_trip_and_report
    /**
     * This is lateinit, so baseViewModel throws if it is called before initializeViewModel has set
     * it.
     */
    lateinit var viewModel: MenuTripAndReportViewModel

    override fun baseViewModel(): MenuTripAndReportViewModel = viewModel

    override fun getLayoutId(): Int = layoutId

    override fun initView() {
        // The view!! calls need the fragment view to exist already, so initView must run after
        // onCreateView. The drop-down arrow is hidden because this title opens no menu.
        view!!.findViewById<MenuTitleView>(R.id.viewToolbarTitle).imgDropDown.toGone()
        view!!.findViewById<MenuTitleView>(R.id.viewToolbarTitle).tvTitle.text = getString(R.string.trips_report)
        view!!.findViewById<RelativeLayout>(R.id.rlTripMenu).setOnClickListener {
            start(TripFragment.newInstance())
        }
        view!!.findViewById<RelativeLayout>(R.id.rlReportMenu).setOnClickListener {
            start(ReportFragment.newInstance())
        }
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(MenuTripAndReportViewModel::class.java)
    }

    /**
     * This opens the report directly with the given vehicle, while the report row click opens it
     * with none.
     */
    fun onForceVehicleSelected(vehicleStatus: VehicleStatus) {
        start(ReportFragment.newInstance(vehicleStatus))
    }

    override fun observeViewModel() {

    }
}
