/*
 * Shows a searchable list of vehicles held by a view model and hands the tapped vehicle back to
 * the previous screen as a fragment result. initView builds the list from the view model's
 * currentVehicles, routes search text through a debounced subject, and asks for an empty query.
 * observeViewModel redraws the list, or shows loading, error or empty views, as the view model
 * emits. The click handler and the list refresh both read currentVehicles, so adapter positions
 * map straight onto it. The bottom navigation bar is hidden while this screen is visible and shown
 * again when it is not.
 */
package com.quatezo.tracking.ui.component.setting.driver.select

import android.app.Activity
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quatezo.tracking.R
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.ui.base.BaseViewModel
import com.quatezo.tracking.ui.base.hideKeyboard
import com.quatezo.tracking.ui.base.main.BaseSupportFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.setting.driver.select.adapter.SelectAdapter
import com.quatezo.tracking.utils.extension.addSeparator
import com.quatezo.tracking.utils.extension.toGone
import com.quatezo.tracking.utils.extension.toVisible
import com.quatezo.tracking.utils.extension.track
import es.dmoral.toasty.Toasty
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

class SelectVehicleFragment : BaseSupportFragment() {
  lateinit var viewModel: SelectVehicleViewModel
  private lateinit var adapter: SelectAdapter

  override fun getLayoutId(): Int = R.layout.select_vehicle_fragment

  override fun baseViewModel(): BaseViewModel = viewModel

  override fun initializeViewModel() {
    viewModel = viewModelFactory.create(SelectVehicleViewModel::class.java)
  }

  override fun initView() {
    configureBackToPrevious(requireView().findViewById<AppCompatImageButton>(R.id.imbToolBarLeft))
    requireView().findViewById<RecyclerView>(R.id.searchVehicleRV).apply {
      layoutManager = LinearLayoutManager(this@SelectVehicleFragment.context)
      addSeparator(context = requireContext())
      setHasFixedSize(true)
    }
    // The adapter starts with whatever currentVehicles holds at this moment, converted to common
    // cells; later refreshes replace these rows through setList.
    adapter = SelectAdapter(viewModel.currentVehicles.map {
      return@map it.convertToCommonCell(context = this@SelectVehicleFragment.requireContext())
    }.toMutableList()).apply {
      // The third argument is the tapped row's position, used as an index into currentVehicles;
      // this only works because the adapter rows are built from that same list in the same order.
      // getOrNull drops a position that no longer exists, for example a tap arriving just after
      // the list shrank.
      setOnItemClickListener { _, _, orderIndexInList ->
        val vehicleStatus = viewModel.currentVehicles.getOrNull(orderIndexInList)
            ?: return@setOnItemClickListener
        // A vehicle whose service has expired only triggers a long warning toast and is never
        // returned as the result.
        if (vehicleStatus.isExpiredService) {
          Toasty.warning(
              requireContext(),
              getString(R.string.WarningServiceExpired),
              Toast.LENGTH_LONG)
              .show()
          return@setOnItemClickListener
        }
        navigateBackWithResultData(vehicleStatus = vehicleStatus)
      }
      setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom)
      animationEnable = true
    }
    requireView().findViewById<RecyclerView>(R.id.searchVehicleRV).adapter = adapter
    requireView().findViewById<SearchView>(R.id.searchView).apply {
      findViewById<EditText>(R.id.search_src_text).setTextColor(
          ContextCompat.getColor(
              requireContext(), R.color.text_color_primary
          )
      )
      // Expands the search view straight away, so the query field is open without tapping the
      // search icon.
      onActionViewExpanded()
      // Both callbacks return true to mark the event as handled, and only forward the text to
      // psQueryLive.
      setOnQueryTextListener(
          object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
              psQueryLive.onNext(query)
              return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
              psQueryLive.onNext(newText)
              return true
            }
          }
      )
    }
    // Submit and every text change both feed this subject, so only the last query after 333 ms of
    // quiet reaches the view model. Debounce emits on RxJava's computation scheduler, so results
    // are moved to the main thread before onQuery runs.
    psQueryLive.debounce(333, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(
        {
          // Trimming makes "  abc " and "abc" the same query.
          viewModel.onQuery(query = it.trim())
        },
        Timber::e
    ).track(compositeDisposable)
    // The empty query asks for the unfiltered list as soon as the screen is built, without waiting
    // for the debounce.
    viewModel.onQuery(query = "")
  }

  override fun observeViewModel() {
    viewModel.loadingLive.observeOn(AndroidSchedulers.mainThread()).subscribe(
        {
          // Only true is handled: rows are cleared and a loading view is shown. False does nothing
          // here, because the list is refilled when psUpdateListVehicleLive emits.
          if (it) {
            adapter.setList(mutableListOf())
            adapter.setEmptyView(R.layout.layout_loading_view)
          }
        },
        Timber::e
    ).track(compositeDisposable)
    viewModel.errorLive.observeOn(AndroidSchedulers.mainThread()).subscribe(
        {
          // An error replaces the content only when no vehicles are held, so a failed refresh
          // leaves the earlier list on screen.
          if (viewModel.currentVehicles.isEmpty()) {
            errorView.tvTitle.text = it.message
            adapter.setEmptyView(errorView)
          }
        },
        Timber::e
    ).track(compositeDisposable)
    viewModel.psUpdateListVehicleLive.observeOn(AndroidSchedulers.mainThread()).subscribe(
        {
          // The whole list is rebuilt from currentVehicles on each emission, which keeps row
          // positions matching the indexes used by the click handler.
          adapter.setList(
              viewModel.currentVehicles.map {
                return@map it.convertToCommonCell(context = this@SelectVehicleFragment.requireContext())
              }.toMutableList()
          )
          if (viewModel.currentVehicles.isEmpty()) {
            emptyView.tvTitle.text = context?.getString(R.string.AlertEmptyHomeData)
            adapter.setEmptyView(emptyView)
          }
        },
        Timber::e
    ).track(compositeDisposable)
  }

  /**
   * Subject fed with raw search text by the query listener and consumed through the debounced
   * subscription set up in initView.
   */
  val psQueryLive = PublishSubject.create<String>()
  /**
   * Hides the activity's bottom navigation while this screen is shown; the cast assumes the host
   * is MainActivity.
   */
  override fun onSupportVisible() {
    super.onSupportVisible()
    (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottomNavigation).toGone()
  }

  /**
   * Restores the bottom navigation and closes the keyboard left open by the expanded search view.
   */
  override fun onSupportInvisible() {
    super.onSupportInvisible()
    (activity as MainActivity).findViewById<BottomNavigationView>(R.id.bottomNavigation).toVisible()
    activity?.hideKeyboard()
  }

  /**
   * Puts the vehicle into a bundle under a fixed key, sets it as the result with RESULT_OK, then
   * pops this fragment.
   */
  private fun navigateBackWithResultData(vehicleStatus: VehicleStatus) {
    val result = Bundle().apply {
      putParcelable(
          "ListDriversFragment_KEY_DATA_REQUEST_SELECT_VEHICLE", vehicleStatus
      )
    }
    setFragmentResult(Activity.RESULT_OK, result)
    pop()
  }

  companion object {
    fun newInstance() = SelectVehicleFragment()
  }
}
