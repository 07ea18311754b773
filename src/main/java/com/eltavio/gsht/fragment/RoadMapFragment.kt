/*
 * Shows one vehicle's list of signal points, with time, status, place and distance, for a chosen
 * plate, day and hour range, and opens the full route on a map. Picking a date, an hour range or a
 * plate first calls resetSelectedVehicle when a plate is set, then loadRoadMap, which sends
 * "dateTtime" strings to RoadMapViewModel. The view model answers through the RoadMapViewDelegate
 * callbacks: displayRoadMap appends a page, displayRoadMapEmpty and showErrors end paging or show
 * the no-data text, and loadAllPointSuccess starts MapHanhTrinhActivity. rqCarPlate,
 * fromHour/toHour, roadMapAdapter and viewModel.roadMapPoints carry the state between these calls.
 * onCreateView must bind the views and helper before onViewCreated wires the pickers.
 */
package com.eltavio.gsht.fragment

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SearchView
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.eltavio.gsht.R
import com.eltavio.gsht.activitys.MapHanhTrinhActivity
import com.eltavio.gsht.activitys.base.BaseActivity
import com.eltavio.gsht.commons.VCSLoadMoreView
import com.eltavio.gsht.fragment.base.BaseFragment
import com.eltavio.gsht.fragment.roadmap.RoadMapAdapter
import com.eltavio.gsht.fragment.roadmap.RoadMapViewDelegate
import com.eltavio.gsht.fragment.roadmap.RoadMapViewModel
import com.eltavio.gsht.helper.Helper
import com.eltavio.gsht.model.CarInfo
import com.eltavio.gsht.model.CarSignal
import com.eltavio.gsht.mutilselect.KeyPairBoolData
import com.eltavio.gsht.mutilselect.SingleSpinnerSearch
import java.text.SimpleDateFormat
import java.util.Calendar

class RoadMapFragment : BaseFragment(), RoadMapViewDelegate {
    /**
     * Lazy, so it is only built once a callback first needs it; context!! throws if that happens
     * while the fragment is detached.
     */
    private val viewModel by lazy { RoadMapViewModel(context!!, this) }

    private val arrCarPlate = arrayListOf<String>()
    /**
     * Taken from arrCarPlate after the passed-in plate is moved to the front, so spinner indices
     * map straight into it.
     */
    private var charCarPlate: Array<CharSequence>? = null
    var rqCarPlate: String? = null
    var txtDate: TextView? = null
    private var txtTimeStart: TextView? = null
    private var txtTimeFinish: TextView? = null
    private var roadMapAdapter: RoadMapAdapter? = null
    private lateinit var recyclerView: RecyclerView
    private lateinit var layoutManager: RecyclerView.LayoutManager
    internal var searchView: SearchView? = null
    private lateinit var spinnerSearch: SingleSpinnerSearch
    private var itemReview: MenuItem? = null

    /**
     * Both stay at (0, 0) until a time picker sets them, and reach the screen only through
     * bindRangeHours.
     */
    private var fromHour = Pair(0, 0) //Pair(first:hour, second:minute)
    private var toHour = Pair(0, 0)

    private lateinit var helper: Helper

    /**
     * Reuses the row layout so the header columns line up with data rows, with black text and no
     * divider. Being lazy, one instance is handed to every new adapter, so resetSelectedVehicle
     * removes it from the old adapter first.
     */
    private val viewHeader: View by lazy {
        val view = LayoutInflater.from(activity).inflate(R.layout.item_list_carsignal, null, false)
        val txtSTT = view.findViewById<TextView>(R.id.txtSTT)
        val txtTime = view.findViewById<TextView>(R.id.txtTime)
        val txtSpeed = view.findViewById<TextView>(R.id.txtSpeed)
        val txtAddress = view.findViewById<TextView>(R.id.txtAddress)
        val txtKm = view.findViewById<TextView>(R.id.txtKm)
        val deviderBottomView = view.findViewById<View>(R.id.view)
        txtSTT.setTextColor(Color.BLACK)
        txtTime.setTextColor(Color.BLACK)
        txtSpeed.setTextColor(Color.BLACK)
        txtAddress.setTextColor(Color.BLACK)
        txtKm.setTextColor(Color.BLACK)
        deviderBottomView.visibility = View.GONE
        txtSTT.text = "STT"
        txtTime.text = "Giờ"
        txtSpeed.text = "Trạng thái"
        txtAddress.text = "Địa điểm"
        txtKm.text = "Km"
        view
    }
    private var txtNoData: TextView? = null
    private var layoutDate: LinearLayout? = null
    private var viewSchedulerHour: LinearLayout? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Needed for onCreateOptionsMenu to run, which is what sets itemReview.
        setHasOptionsMenu(true)
        val view = inflater.inflate(R.layout.frag_hanhtrinh, container, false)
        activity!!.requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        recyclerView = view.findViewById(R.id.recyclerCarSignal)
        recyclerView.isNestedScrollingEnabled = false
        txtDate = view.findViewById(R.id.txtDate)
        txtNoData = view.findViewById(R.id.txt_nodata)
        txtTimeStart = view.findViewById(R.id.txtTimeStart)
        txtTimeFinish = view.findViewById(R.id.txtTimeFinish)
        spinnerSearch = view.findViewById(R.id.spinCarPlate)
        layoutDate = view.findViewById(R.id.layoutDate)
        viewSchedulerHour = view.findViewById(R.id.viewSchedulerHour)

        recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(activity)
        recyclerView.layoutManager = layoutManager
        // Must exist before onViewCreated, because configureLicensePlateDialog reads the plate
        // cache through it.
        helper = Helper(activity)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after onCreateView, so txtDate, layoutDate, viewSchedulerHour and spinnerSearch are
        // already bound.
        configurePickerDialog()
    }

    /**
     * Also serves as the load-more listener, so each early return completes a pending load-more;
     * otherwise the footer would stay in its loading state.
     */
    fun loadRoadMap(){
        if (!helper.isOnline){
            Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            if (roadMapAdapter?.loadMoreModule?.isLoading == true) {
                roadMapAdapter?.loadMoreModule?.loadMoreComplete()
            }
            return
        }

        if (rqCarPlate.isNullOrEmpty()) {
            Toast.makeText(activity, "Hãy chọn xe bạn muốn xem trước", Toast.LENGTH_SHORT)
                .show()
            if (roadMapAdapter?.loadMoreModule?.isLoading == true) {
                roadMapAdapter?.loadMoreModule?.loadMoreComplete()
            }
            return
        }

        // Start and finish share the same day text; with a start label of "08:30" the string is
        // the date text followed by "T08:30".
        val strTimeStart = "${txtDate!!.text}T${txtTimeStart!!.text}"
        val strTimeFinish = "${txtDate!!.text}T${txtTimeFinish!!.text}"
        viewModel.loadRoadMap(rqCarPlate, strTimeStart, strTimeFinish)
    }

    /**
     * The toolbar action asks for the whole route with no row chosen, so the index stays at its
     * default of -1.
     */
    private fun onTappedToActionReview() {
        prepareNavigateToMapRoadMap(isWillReview = true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_road_map, menu)
        // Kept so its visibility can follow whether any rows are listed.
        itemReview = menu.findItem(R.id.action_preview)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_preview -> {
                onTappedToActionReview()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.clearDispose()
    }

    /**
     * Hides the soft keyboard for whichever view in the activity still has focus, so it does not
     * stay open after this view is gone; activity!! throws if the fragment is already detached.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val activity = activity!!
        val view = activity.currentFocus
        view?.let {
            val inputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    private fun configurePickerDialog() {
        // The time part is cut off by taking what comes before "-", which leaves only the
        // yyyy/MM/dd date as the default day.
        val sdf = SimpleDateFormat("yyyy/MM/dd-HH:mm:ss")
        val c = Calendar.getInstance()
        var getTime = sdf.format(c.time)
        getTime = getTime.split("-").toTypedArray()[0]
        txtDate!!.text = getTime

        layoutDate!!.setOnClickListener {
            // The picker always opens on the day c was read in configurePickerDialog, not on the
            // last chosen date.
            val datePickerDialog = DatePickerDialog(
                activity, DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    txtDate!!.text = (year.toString() + "/" + (monthOfYear + 1) + "/"
                            + dayOfMonth)

                    // Reset before reloading, so the new day's pages are not appended to the old
                    // day's rows.
                    if (!rqCarPlate.isNullOrEmpty()) {
                        resetSelectedVehicle()
                        loadRoadMap()
                    }
                }, c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]
            )
            datePickerDialog.show()
        }

        viewSchedulerHour!!.setOnClickListener {
            // The finish picker opens only after a start time is set, and both labels update only
            // after both times are chosen. Cancelling either dialog leaves both labels and the
            // list unchanged.
            showPickerTimeDialog(true) {
                showPickerTimeDialog(false) {
                    bindRangeHours(true)
                    bindRangeHours(false)

                    if (!rqCarPlate.isNullOrEmpty()) {
                        resetSelectedVehicle()
                        loadRoadMap()
                    }
                }
            }
        }

        configureLicensePlateDialog()
    }

    private fun configureLicensePlateDialog() {
        // Cleared so nothing loads until a plate is chosen in the spinner.
        rqCarPlate = ""
        // The cache holds plates separated by ";"; dropLastWhile removes empty pieces left by a
        // trailing separator.
        val itemCache = helper.readCache("listcarplate.cache")
        val arrCarPlateSplit =
            itemCache.split(";".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in 0 until arrCarPlateSplit.size - 1) arrCarPlate.add(
            arrCarPlateSplit[i]
        )

        val carSelectionItem: String
        val carIndexSelection: Int
        // When a plate is passed through newInstance, every copy of it is removed and it is put
        // back at index 0, preselected. Without one, the placeholder text is shown and -1 means
        // nothing is selected.
        val vehicle = arguments?.getSerializable(KEY_VEHICLE_CURRENT) as? CarInfo
        if (vehicle?.carPlate.isNullOrEmpty()) {
            carSelectionItem = "Chọn xe"
            carIndexSelection = -1
        } else {
            arrCarPlate.removeAll { it == vehicle?.carPlate }
            arrCarPlate.add(0, vehicle!!.carPlate!!)
            carSelectionItem = vehicle.carPlate!!
            carIndexSelection = 0
        }

        charCarPlate = arrCarPlate.toTypedArray<CharSequence>()

        val items = arrayListOf<KeyPairBoolData>()
        arrCarPlate.forEachIndexed { index, element ->
            val dataSet = KeyPairBoolData()
            // The ids start at 1, while carIndexSelection is zero-based.
            dataSet.id = index + 1
            dataSet.name = element
            dataSet.isSelected = index == carIndexSelection
            items += dataSet
        }
        spinnerSearch.setItems(items, carSelectionItem, carIndexSelection, SingleSpinnerSearch.SingleSpinnerSearchListener {
            // Uses the entry's index into charCarPlate, which holds only while the spinner keeps
            // the order of arrCarPlate. Each entry marked selected resets the list and triggers a
            // load.
            for (index in it.indices) {
                if (it[index].isSelected) {
                    rqCarPlate = charCarPlate!![index].toString()
                    resetSelectedVehicle()
                    loadRoadMap()
                }
            }
        })
    }

    /**
     * Zero-pads each part to two digits: (9, 5) gives "09:05", (9, 30) gives "09:30", (14, 7)
     * gives "14:07", and (12, 45) stays "12:45".
     */
    fun bindRangeHours(isStartHours: Boolean) {
        val textView = when {
            isStartHours -> txtTimeStart!!
            else -> txtTimeFinish!!
        }

        val hours = if (isStartHours) fromHour.first else toHour.first
        val minute = if (isStartHours) fromHour.second else toHour.second
        if (hours < 10 && minute < 10) textView.text =
            "0$hours" + ":0" + minute else if (hours < 10) textView.text =
            "0$hours" + ":" + minute else if (minute < 10) textView.text =
            hours.toString() + ":0" + minute else textView.text = hours.toString() + ":" + minute
    }

    fun showPickerTimeDialog(isStartHours: Boolean, finished: (() -> Unit)?) {
        // The dialog opens at the current clock time in 24-hour mode, not at the previously chosen
        // time.
        val c = Calendar.getInstance()
        val title = if (isStartHours) "Thời gian bắt đầu" else "Thời gian kết thúc "

        val timePicker = TimePickerDialog(
            activity,
            TimePickerDialog.OnTimeSetListener { timePicker, selectedHour, selectedMinute ->
                when {
                    // The pick is stored before finished runs, so a chained callback already sees
                    // the new value.
                    isStartHours -> fromHour = Pair(selectedHour, selectedMinute)
                    else -> toHour = Pair(selectedHour, selectedMinute)
                }
                finished?.invoke()
            },
            c[Calendar.HOUR_OF_DAY],
            c[Calendar.MINUTE],
            true
        ) //Yes 24 hour time

        timePicker.setTitle(title)
        timePicker.setMessage(title)
        timePicker.show()
    }

    /**
     * Clears the view model's paging state and rows, detaches and drops the adapter, and hides the
     * review action. The next displayRoadMap then builds a fresh adapter with the header and
     * listeners; the header is removed first so viewHeader can be added again.
     */
    fun resetSelectedVehicle() {
        viewModel.resetData()
        viewModel.roadMapPoints.clear()
        recyclerView.adapter = null
        itemReview?.isVisible = false

        roadMapAdapter?.removeAllHeaderView()
        roadMapAdapter = null
    }

    private fun showProgressDialog(shouldShow: Boolean = true) {
        (activity as? BaseActivity)?.showProgressDialog(shouldShow)
    }

    private fun showMessageError(error: Throwable?) {
        (activity as? BaseActivity)?.showMessageError(error)
    }

    override fun loadAllPointSuccess(licensePlate: String, position: Int, isWillReview: Boolean) {
        // allPoints is keyed by plate. If the stored value is not an ArrayList, the safe cast
        // gives null and the same not-found toast is shown as for an empty list.
        val wholePoints = viewModel.allPoints[licensePlate] as? ArrayList<CarSignal>
        if (wholePoints.isNullOrEmpty()) {
            Toast.makeText(activity, "Không tìm thấy hành trình nào của xe được chọn", Toast.LENGTH_SHORT).show()
        } else {
            MapHanhTrinhActivity.startActivity(this.activity!!, wholePoints, rqCarPlate ?: "", position, isWillReview)
        }
    }

    override fun displayRoadMap(items: List<CarSignal>) {
        // The adapter is built on the first page after a reset; later pages only append to it.
        if (roadMapAdapter == null) {
            roadMapAdapter = RoadMapAdapter()

            roadMapAdapter?.removeAllHeaderView()
            roadMapAdapter?.addHeaderView(viewHeader)
            roadMapAdapter?.loadMoreModule?.isEnableLoadMore = true
            // A row tap asks for the whole route with that position, which comes back to
            // loadAllPointSuccess.
            roadMapAdapter?.setOnItemClickListener { _, _, position ->
                prepareNavigateToMapRoadMap(position)
            }
            roadMapAdapter?.loadMoreModule?.setOnLoadMoreListener {
                loadRoadMap()
            }
            roadMapAdapter?.loadMoreModule?.loadMoreView = VCSLoadMoreView()

            recyclerView.adapter = roadMapAdapter
        }

        // Completes the pending load-more before appending, so the next scroll to the bottom can
        // request another page.
        if (roadMapAdapter?.loadMoreModule?.isLoading == true) {
            roadMapAdapter?.loadMoreModule?.loadMoreComplete()
        }

        roadMapAdapter?.addData(items)
        itemReview?.isVisible = true

        recyclerView.visibility = View.VISIBLE
        txtNoData!!.visibility = View.GONE
    }

    /**
     * An indexSelection of -1 means no particular row was tapped. isWillReview separates the
     * toolbar action from a row tap, and both values are handed on to loadAllPointSuccess.
     */
    private fun prepareNavigateToMapRoadMap(indexSelection: Int = -1, isWillReview: Boolean = false) {
        if (!helper.isOnline){
            Toast.makeText(activity, getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
            return
        }
        if (rqCarPlate.isNullOrEmpty()) {
            Toast.makeText(activity, "Hãy chọn xe bạn muốn xem trước", Toast.LENGTH_SHORT).show()
            return
        }
        val strTimeStart = "${txtDate!!.text}T${txtTimeStart!!.text}"
        val strTimeFinish = "${txtDate!!.text}T${txtTimeFinish!!.text}"
        viewModel.performGetWholePoint(rqCarPlate!!, strTimeStart, strTimeFinish, indexSelection, isWillReview)
    }

    override fun displayRoadMapEmpty() {
        // With no rows at all, the no-data text replaces the list. Otherwise an empty page means
        // paging is over, and loadMoreEnd stops further load-more requests.
        if (viewModel.roadMapPoints.isEmpty()) {
            txtNoData!!.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            itemReview?.isVisible = false
        } else {
            if (roadMapAdapter?.loadMoreModule?.isLoading == true) {
                roadMapAdapter?.loadMoreModule?.loadMoreEnd()
            }
        }
    }

    override fun showErrors(error: Throwable?) {
        // Same handling as an empty page, so an error after some pages have loaded ends paging
        // instead of clearing the list; the error message is shown in both cases.
        if (viewModel.roadMapPoints.isEmpty()) {
            txtNoData!!.visibility = View.VISIBLE
            recyclerView.visibility = View.GONE
            itemReview?.isVisible = false
        } else {
            if (roadMapAdapter?.loadMoreModule?.isLoading == true) {
                roadMapAdapter?.loadMoreModule?.loadMoreEnd()
            }
        }
        showMessageError(error)
    }

    override fun showLoading(isShow: Boolean) {
        // Once an adapter exists, later pages use the load-more footer instead of the blocking
        // progress dialog. Hide requests still pass through.
        if (roadMapAdapter != null && isShow) return
        showProgressDialog(isShow)
    }

    companion object {
        private const val KEY_VEHICLE_CURRENT = "KEY_VEHICLE_CURRENT"

        /**
         * Arguments are set only for a non-null vehicle; without them, configureLicensePlateDialog
         * shows the placeholder and selects nothing.
         */
        fun newInstance(vehicle: CarInfo? = null): RoadMapFragment {
            val carInfoFragment = RoadMapFragment()
            vehicle?.let {
                val valueSet = Bundle()
                valueSet.putSerializable(KEY_VEHICLE_CURRENT, it)
                carInfoFragment.arguments = valueSet
            }
            return carInfoFragment
        }
    }


}
