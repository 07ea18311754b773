/*
 * Shows a searchable list of vehicles. Each keystroke or submit is pushed into a PublishSubject
 * and debounced; a blank query clears the list, and any other query is passed trimmed to the view
 * model. The view model answers through its loading, error and list-update streams, which are
 * observed on the main thread to swap the adapter's rows and empty views. The adapter is built
 * over viewModel.currentVehicles, so initializeViewModel must run before initView. Rows open the
 * map, and each row's option button opens a bottom sheet that leads to detail, trip or report
 * screens.
 */
package com.quatezo.tracking.ui.component.home.search

import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.afollestad.materialdialogs.LayoutMode
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.bottomsheets.BottomSheet
import com.afollestad.materialdialogs.list.listItems
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.hideKeyboard
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.detail.VehicleDetailFragment
import com.quatezo.tracking.ui.component.home.detail.adapter.HomeVehicleAdapter
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.map.MapVehicleFragment
import com.quatezo.tracking.ui.component.tripsreport.main.TripFragment
import com.quatezo.tracking.utils.extension.addSeparator
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible
import com.quatezo.tracking.utils.extension.track
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.android.synthetic.main.search_vehicle_fragment.*
import me.yokeyword.fragmentation.ISupportFragment
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SearchVehicleFragment : BaseSupportFragment() {

    companion object {
        fun newInstance() = SearchVehicleFragment()
    }

    /**
     * Assigned in initializeViewModel; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: SearchVehicleViewModel

    override fun getLayoutId(): Int = R.layout.search_vehicle_fragment

    override fun baseViewModel(): BaseViewModel = viewModel

    private lateinit var homeAdapter: HomeVehicleAdapter
    /**
     * Both SearchView callbacks emit here, so one debounced subscriber handles typed and submitted
     * text alike.
     */
    val psQueryLive = PublishSubject.create<String>()

    override fun initView() {
        configureBackToPrevious(imbToolBarLeft)

        searchVehicleRV.layoutManager = LinearLayoutManager(context)
        searchVehicleRV.addSeparator(requireContext())
        searchVehicleRV.setHasFixedSize(true)
        // The adapter starts out showing whatever the view model already holds in currentVehicles.
        homeAdapter = HomeVehicleAdapter(viewModel.currentVehicles)
        homeAdapter.setOnItemClickListener { _, _, position ->
            start(MapVehicleFragment.newInstance(homeAdapter.getItem(position)), ISupportFragment.SINGLETOP)
        }
        homeAdapter.addChildClickViewIds(R.id.imbOption)
        // Only views registered by addChildClickViewIds fire this listener, so only the imbOption
        // button opens the options sheet.
        homeAdapter.setOnItemChildClickListener { _, _, position -> showOptionVehicle(homeAdapter.data[position]) }
        homeAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
        homeAdapter.animationEnable = true
        searchVehicleRV.adapter = homeAdapter
        // Recolours the SearchView's inner text field, which is looked up by the AppCompat id;
        // context!! throws if the fragment is detached.
        searchView.findViewById<EditText>(androidx.appcompat.R.id.search_src_text).setTextColor(ContextCompat.getColor(context!!, R.color.text_color_primary))

        // Expands the SearchView at once, so the text field opens ready for input without an extra
        // tap.
        searchView.onActionViewExpanded()
        // Both callbacks return true, marking the event as handled.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                psQueryLive.onNext(query)
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                psQueryLive.onNext(newText)
                return true
            }
        })

        // A blank query clears the results instead of searching
        psQueryLive.debounce(333, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe({
            // With the 333 ms debounce, typing a, ab and abc within that window delivers only abc
            // here. Text made only of spaces trims to empty and takes the clearing branch.
            if (it.trim().isEmpty()) {
                // If the fragment has no activity, the clear is skipped.
                activity?.runOnUiThread {
                    viewModel.forceClearData()
                    // The empty view is removed before the list is emptied, so no leftover loading
                    // or error view stays on screen after a clear.
                    homeAdapter.removeEmptyView()
                    homeAdapter.setList(arrayListOf())
                }
            } else {
                // A query such as "  ab " reaches the view model as "ab".
                viewModel.onQuery(it.trim())
            }

        }, Timber::e).track(compositeDisposable)
    }

    override fun initializeViewModel() {
        viewModel = viewModelFactory.create(SearchVehicleViewModel::class.java)
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottomNavigation).toVisible()
        activity?.hideKeyboard()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottomNavigation).toGone()
    }

    override fun observeViewModel() {
        viewModel.loadingLive
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Only true emissions act here, clearing the rows and showing a loading view;
                    // later rows arrive through psUpdateListVehicleLive.
                    if (it) {
                        homeAdapter.setList(arrayListOf())
                        homeAdapter.setEmptyView(R.layout.layout_loading_view)
                    }
                }, Timber::e)
                .track(compositeDisposable)

        viewModel.errorLive
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The error view replaces the list only when no vehicles are held, so an error
                    // keeps any earlier results visible.
                    if (viewModel.currentVehicles.isEmpty()) {
                        errorView.tvTitle.text = it.message
                        homeAdapter.setEmptyView(errorView)
                    }
                }, Timber::e)
                .track(compositeDisposable)

        viewModel.psUpdateListVehicleLive
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Each update re-reads currentVehicles rather than the emitted value, and
                    // shows the empty view only when that list is empty.
                    homeAdapter.setList(viewModel.currentVehicles)
                    if (viewModel.currentVehicles.isEmpty()) {
                        emptyView.tvTitle.text = context?.getString(R.string.AlertEmptyHomeData)
                        homeAdapter.setEmptyView(emptyView)
                    }
                }, Timber::e)
                .track(compositeDisposable)
    }

    /**
     * Builds a bottom-sheet menu for one vehicle, whose item order fixes the index used in the
     * when below.
     */
    private fun showOptionVehicle(vehicle: VehicleStatus) {
        val listOptions = arrayListOf(
                getContext()!!.getString(R.string.DetailVehicle),
                getContext()!!.getString(R.string.TripPreview),
                getContext()!!.getString(R.string.VehicleReport)
        )
        val dialog = MaterialDialog(getContext()!!, BottomSheet(LayoutMode.WRAP_CONTENT)).apply {
            cornerRadius(16f)
            negativeButton(R.string.Close)
            listItems(items = listOptions) { _, index, _ ->
                dismiss()
                // Index 0 is detail, index 1 is trips, and the else branch handles index 2, the
                // report.
                when (index) {
                    0 -> {
                        start(VehicleDetailFragment.newInstance(vehicle), ISupportFragment.SINGLETOP)
                    }
                    1 -> {
                        // A vehicle whose service has expired gets a warning instead of the trip
                        // screen; the detail screen stays reachable either way.
                        if (vehicle.isExpiredService) {
                            Toasty.warning(context, getString(R.string.WarningServiceExpired), Toast.LENGTH_LONG).show()
                        } else {
                            start(TripFragment.newInstance(vehicle.carPlate), ISupportFragment.SINGLETOP)
                        }
                    }
                    else -> {
                        // The same expiry check guards the report, which is reached through
                        // MainActivity rather than a start call.
                        if (vehicle.isExpiredService) {
                            Toasty.warning(context, getString(R.string.WarningServiceExpired), Toast.LENGTH_LONG).show()
                        } else {
                            (activity as MainActivity).onNavigateToReport(vehicle)
                        }
                    }
                }
            }
        }
        dialog.show()
    }

}
