/*
 * Shows the vehicles for the User passed in the fragment arguments as a paged, searchable list
 * that reloads itself every ten seconds. A Timer fires on a worker thread and hops to the UI
 * thread, then requests size rows from offset 0, filtered by the current search text. Scrolling
 * near the end appends a null loading row, requests the next ten rows and grows size by ten, so
 * later refreshes cover every page loaded so far. The list, the chosen car, the host activity, the
 * helper and the bottom sheet live in the companion object, where the nested CarViewHolder can
 * reach them. A row tap opens the map, while the info button sets currentCar and shows the bottom
 * sheet, whose actions open details, map, route or report screens for that car.
 */
package com.eltavio.gsht.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.SearchView
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import com.eltavio.gsht.R
import com.eltavio.gsht.activitys.BaoCaoActivity
import com.eltavio.gsht.activitys.MainActivity
import com.eltavio.gsht.activitys.MapsActivity
import com.eltavio.gsht.activitys.RoadMapActivity
import com.eltavio.gsht.activitys.ThongTinActivity
import com.eltavio.gsht.fragment.base.BaseFragment
import com.eltavio.gsht.helper.Helper
import com.eltavio.gsht.listener.OnLoadMoreListener
import com.eltavio.gsht.model.CarArr
import com.eltavio.gsht.model.CarInfo
import com.eltavio.gsht.model.User
import com.eltavio.gsht.network.NetworkManager

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import kotlin.math.abs

class ViTriFragment : BaseFragment {
    /**
     * Kept as a field so the query listener set up in onCreateOptionsMenu can clear its focus on
     * submit.
     */
    internal var searchView: SearchView? = null
    /**
     * Replaced by each startRefreshTimer call and cancelled in onPause.
     */
    private var myTimer: Timer? = null
    private var txt_dong: TextView? = null
    private var txt_chitiet: TextView? = null
    private var txt_bando: TextView? = null
    private var txt_hanhtrinh: TextView? = null
    private var txt_baocao: TextView? = null
    private var hotlineB: TextView? = null
    private var hotlineN: TextView? = null
    private var isFilter = false
    /**
     * Becomes true in onPause, so onResume restarts the refresh timer only after a real pause, not
     * on the first resume.
     */
    private var wasPaused = false
    var myProgress: ProgressDialog? = null

    /**
     * Scroll state captured just before each refresh and restored after the adapter is reattached,
     * so the list does not jump back to the top every ten seconds.
     */
    var recyclerViewState: Parcelable? = null
    private var isLoadmore = false
    private var layoutManager: RecyclerView.LayoutManager? = null
    var carAdapter: CarAdapter? = null
    var carsum: TextView? = null
    var network: NetworkManager? = null
    var textQuery = ""
    /**
     * Number of rows each timed refresh requests from offset 0. It starts at one page of 10 and
     * grows by 10 per load-more, so after two load-mores a refresh asks for 30 rows.
     */
    var size = 10
    var user: User? = null
    /**
     * Created anew by each onLoadMore; the network callbacks clear its pending posts once a page
     * arrives.
     */
    var handler: Handler? = null
    constructor(): super() {
    }

    /**
     * Sets user and cur directly, but onCreateView still reads the user from the arguments under
     * USER_KEY.
     */
    @SuppressLint("ValidFragment")
    constructor(user: User) {
        this.user = user
        cur = this
    }

    /**
     * Both onAttach overloads cast the host to MainActivity, so this fragment can only live inside
     * that activity; the reference goes into the companion for the nested view holder.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mActivity = context as MainActivity
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        mActivity = activity as MainActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Expects the Bundle built by newIntance; the cast to User throws if the arguments hold no
        // user.
        user = arguments?.get(USER_KEY) as User
        val view = inflater.inflate(R.layout.frag_vitri, container, false)
        setHasOptionsMenu(true)
        // Clears any orientation lock so the system picks the orientation while this list is
        // shown.
        mActivity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED


        listRecycleCar = view.findViewById<View>(R.id.listRecycleCar) as RecyclerView
        carsum = view.findViewById<View>(R.id.carsum) as TextView
        hotlineB = view.findViewById<View>(R.id.hotlineB) as TextView
        hotlineN = view.findViewById<View>(R.id.hotlineN) as TextView

        val inflater = mActivity!!.layoutInflater
        // The bottom sheet is inflated once per view creation and kept in the companion; the row
        // info button only shows it, and every action below reads currentCar at click time, not at
        // build time.
        val viewBottomActionTimKiem = inflater.inflate(R.layout.dialog_bottom_notification_action, null)
        ViTriFragment.mBottomDialogNotificationAction = BottomSheetDialog(mActivity!!)
        ViTriFragment.mBottomDialogNotificationAction!!.setContentView(viewBottomActionTimKiem)
        txt_dong = viewBottomActionTimKiem.findViewById(R.id.vitri_txt_dong)
        txt_dong!!.setOnClickListener { ViTriFragment.mBottomDialogNotificationAction!!.dismiss() }
        txt_chitiet = viewBottomActionTimKiem.findViewById(R.id.vitri_txt_chitiet)
        txt_chitiet!!.setOnClickListener {
            ViTriFragment.mBottomDialogNotificationAction!!.dismiss()
            val intent = Intent(it.context, ThongTinActivity::class.java)
            intent.putExtra("carinfo", currentCar)
            it.context.startActivity(intent)
        }
        txt_bando = viewBottomActionTimKiem.findViewById(R.id.vitri_txt_bando)
        txt_bando!!.setOnClickListener {
            ViTriFragment.mBottomDialogNotificationAction!!.dismiss()
            val intent1 = Intent(it.context, MapsActivity::class.java)
            intent1.putExtra("carinfo", currentCar)
            it.context.startActivity(intent1)
        }
        txt_hanhtrinh = viewBottomActionTimKiem.findViewById(R.id.vitri_txt_hanhtrinh)
        txt_hanhtrinh!!.setOnClickListener {
            ViTriFragment.mBottomDialogNotificationAction!!.dismiss()
            // Unlike the other actions, this one goes through RoadMapActivity's own starter and
            // requires currentCar to be set.
            RoadMapActivity.startActivity(activity!!, currentCar!!)
        }
        txt_baocao = viewBottomActionTimKiem.findViewById(R.id.vitri_txt_baocao)
        txt_baocao!!.setOnClickListener {
            ViTriFragment.mBottomDialogNotificationAction!!.dismiss()
            val intent3 = Intent(it.context, BaoCaoActivity::class.java)
            intent3.putExtra("carinfo", currentCar)
            it.context.startActivity(intent3)
        }

        // Row size never depends on the adapter contents, which lets RecyclerView skip relayout of
        // the list itself when items change.
        listRecycleCar!!.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(mActivity as Context?)
        listRecycleCar!!.layoutManager = layoutManager
        listRecycleCar!!.overScrollMode = View.OVER_SCROLL_NEVER
        // Must come after the layout manager is set above, because the adapter's init reads it to
        // install the scroll listener.
        carAdapter = CarAdapter()
        network = NetworkManager(mActivity as Context?)
        helper = Helper(mActivity as Context?)

        // Non-cancelable dialog that stays up until the first timed refresh answers.
        showProgressbar()
        // Runs 100 ms after onLoadMore adds the null placeholder. It removes that placeholder,
        // then requests ten rows starting at the current list length; with 20 cars loaded it asks
        // for offset 20, count 10, and size goes from its old value to ten more.
        loadmore = Runnable {
            Log.e("devtag", "Load More 2")
            try {
                // Removes the last entry, which is the null loading row; the exception is
                // swallowed when the list is empty.
                carList!!.removeAt(carList!!.size - 1)
                // After removeAt, size equals the index the placeholder had, so this notifies the
                // right position.
                carAdapter!!.notifyItemRemoved(carList!!.size)
                Log.e("bỏ loading","")
            } catch (ignored: Exception) {
            }

            val currentSize = carList!!.size
            // Grows the refresh window so the next timed refresh also fetches the page requested
            // here.
            size += 10

            network!!.getListCarInfoWithSearchLoadMore(textQuery, user!!.userID, user!!.groupID, user!!.userType, currentSize, 10, object:NetworkManager.INetworkListener{
                override fun onSuccess() {
                    // Rebinds everything, then setLoaded lets the scroll listener trigger the next
                    // page.
                    carAdapter!!.notifyDataSetChanged()
                    carAdapter!!.setLoaded()
                    handler!!.removeCallbacksAndMessages(null)
                }

                // Failure also clears the loading flag, so a later scroll can retry this page.
                override fun onFailure() {
                    carAdapter!!.setLoaded()
                }
            })
        }

        carAdapter!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                Log.e("devtag", "Load More")
                // A null entry is the loading row; getItemViewType maps it to the spinner layout.
                carList!!.add(null)
                try {
                    carAdapter!!.notifyItemInserted(carList!!.size - 1)
                    Log.e("Thêm loading","")
                }catch (e:Exception){
                    Log.d("on load more",e.toString())
                }
                handler = Handler()
                // The short delay separates the insertion of the loading row from its removal in
                // loadmore.
                handler!!.postDelayed(loadmore, 100)
            }

        })
        // First refresh runs at once (delay 0); onResume only restarts the timer after a pause.
        startRefreshTimer()

        hotlineB!!.setOnClickListener {
            try {
                // Below API 23 the permission is granted at install, so the call goes straight
                // through.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ActivityCompat.checkSelfPermission(mActivity!!, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mActivity!!,
                                arrayOf(android.Manifest.permission.CALL_PHONE), CALL_REQUEST)
                        // The call is not placed in this tap; once the user grants the permission,
                        // a later tap places it.
                        return@setOnClickListener
                    }
                }
                // ACTION_CALL dials immediately without showing the dialer, which is why
                // CALL_PHONE is required.
                val callIntent = Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + getString(R.string.phone_bac)))
                startActivity(callIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Same flow as the other hotline, using the phone_nam number.
        hotlineN!!.setOnClickListener {
            try {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ActivityCompat.checkSelfPermission(mActivity!!, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(mActivity!!,
                                arrayOf(android.Manifest.permission.CALL_PHONE), CALL_REQUEST)
                        return@setOnClickListener
                    }
                }
                val callIntent = Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + getString(R.string.phone_nam)))
                startActivity(callIntent)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return view
    }

    /**
     * Request code passed to requestPermissions for CALL_PHONE.
     */
    private val CALL_REQUEST = 100
    /**
     * Each call builds a new dialog and replaces myProgress; back presses and outside touches
     * cannot close it.
     */
    fun showProgressbar() {
        myProgress = ProgressDialog(mActivity)
        myProgress!!.setTitle(getString(R.string.load_data))
        myProgress!!.setMessage(getString(R.string.pls_wait))
        myProgress!!.setCancelable(false)
        myProgress!!.setCanceledOnTouchOutside(false)
        myProgress!!.show()
    }

    private var loadmore: Runnable? = null
    /**
     * TimerTask runs on the Timer's own thread, while the network callbacks below touch views and
     * the adapter, so the tick is moved to the UI thread.
     */
    private fun TimerMethod() {
        mActivity!!.runOnUiThread(Timer_Tick)
    }

    // Periodically reloads the car list while keeping the scroll position
    private val Timer_Tick = Runnable {
        recyclerViewState = listRecycleCar!!.layoutManager!!.onSaveInstanceState()
        network!!.getListCarInfoWithSearch(textQuery,user!!.userID,user!!.groupID,user!!.userType,0,size,object:NetworkManager.INetworkListener{
            override fun onSuccess() {
                // The first refresh that answers, success or failure, closes the dialog opened in onCreateView.
                if (myProgress!!.isShowing) {
                    myProgress!!.dismiss()
                }
                Log.e("Kich thuoc: ", size.toString() + "")
                // Reassigning the adapter rebinds every row and resets the scroll, which is why
                // the state saved before the request is restored on the next line.
                listRecycleCar!!.adapter = carAdapter
                listRecycleCar!!.layoutManager!!.onRestoreInstanceState(recyclerViewState)
                // getString needs the fragment to be attached; a late answer after detaching skips
                // the total update.
                if (isAdded && mActivity != null) {
                    carsum!!.text = getString(R.string.carsum) + " " + carArr.total.toString()
                }
            }

            override fun onFailure() {
                if (myProgress!!.isShowing) {
                    myProgress!!.dismiss()
                }
            }

        })

    }


    /**
     * A nested class, not inner, so it reaches the fragment's list, helper, activity and bottom
     * sheet only through the companion object.
     */
    class CarViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var imageCar: ImageView
        var imageFuel: ImageView
        var textCarPlate: TextView
        var textStatus: TextView
        var textAddress: TextView
        var textSpeedlistcar: TextView
        var textKM: TextView
        var textRunTime: TextView
        var textOverCount: TextView
        var textOverSpeed: TextView
        var textFuel: TextView
        var imgInfoVehicle: ImageButton


        init {
            // Both the whole row and the info button route to onClick, which tells them apart by
            // view id.
            itemView.setOnClickListener(this)
            imageCar = itemView.findViewById(R.id.imageCar)
            imageFuel = itemView.findViewById(R.id.imageViewFuel)
            textCarPlate = itemView.findViewById(R.id.textCarPlate)
            textStatus = itemView.findViewById(R.id.textStatus)
            textAddress = itemView.findViewById(R.id.textAddress)
            textSpeedlistcar = itemView.findViewById<TextView>(R.id.textSpeedlistcar)
            textKM = itemView.findViewById<TextView>(R.id.textKM)
            textRunTime = itemView.findViewById<TextView>(R.id.textRunTime)
            textOverCount = itemView.findViewById<TextView>(R.id.textOverCount)
            textOverSpeed = itemView.findViewById<TextView>(R.id.textOverSpeed)
            textFuel = itemView.findViewById<TextView>(R.id.textFuel)
            imgInfoVehicle = itemView.findViewById<ImageButton>(R.id.imgInfoVehicle)
            imgInfoVehicle.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Every click is refused with a toast while offline, before currentCar changes.
            if (!helper!!.isOnline) {
                Toast.makeText(mActivity as Context?, mActivity!!.getString(R.string.no_internet), Toast.LENGTH_SHORT).show()
                return
            }

            if (view.id == R.id.imgInfoVehicle) {
                // adapterPosition indexes carList directly, so the list and the adapter positions
                // must stay in step.
                currentCar = carList!![adapterPosition]
                try {
                    ViTriFragment.mBottomDialogNotificationAction!!.show()
                    val bottomSheet = ViTriFragment.mBottomDialogNotificationAction!!.findViewById<View>(R.id.design_bottom_sheet)
                    // Clears the default background of the sheet's container so only the inflated
                    // layout's own background is drawn.
                    bottomSheet!!.background = null
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // A plain row tap skips the sheet and opens the map for that car.
                currentCar = carList!![adapterPosition]
                ViTriFragment.mBottomDialogNotificationAction!!.dismiss()
                val intent1 = Intent(view.context, MapsActivity::class.java)
                intent1.putExtra("carinfo", currentCar)
                view.context.startActivity(intent1)
            }

        }
    }

    /**
     * Inflates the search menu and wires the SearchView so typing reruns the car query.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        mActivity!!.menuInflater.inflate(R.menu.tim_xe, menu)
        val searchItem = menu.findItem(R.id.action_search)
        searchView = searchItem.getActionView() as SearchView
        searchView!!.findViewById<ImageView>(R.id.search_button).setImageResource(R.drawable.ic_search)
        searchView!!.setDrawingCacheBackgroundColor(resources.getColor(R.color.white))
        searchView!!.findViewById<EditText>(R.id.search_src_text).setHintTextColor(resources.getColor(R.color.white))
        val display = mActivity!!.windowManager.defaultDisplay
        val size = Point()
        display.getSize(size)
        val width = size.x
        // The search field grows to at most half the screen width, e.g. 540 px on a 1080 px wide
        // display.
        searchView!!.maxWidth = width / 2
        if (searchView != null) {
            searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false leaves SearchView's default submit handling in place; only focus
                // is dropped.
                override fun onQueryTextSubmit(query: String): Boolean {
                    searchView!!.clearFocus()
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // The uppercased text is kept in textQuery, so the timed refresh and load-more
                    // keep the same filter after this search.
                    textQuery = newText.toUpperCase()
                    val query = ArrayList<CarInfo>()

                    Log.d("TEST", "search : $newText")

                    // Requests as many rows from offset 0 as the list currently holds.
                    network!!.getListCarInfoWithSearch(textQuery,user!!.userID,user!!.groupID,user!!.userType,0,carList!!.size,object:NetworkManager.INetworkListener{
                        override fun onSuccess() {
                            // Stores the adapter in the companion and reattaches it, which rebinds
                            // all rows from carList.
                            adapter = carAdapter
                            listRecycleCar!!.adapter = adapter
                            carsum!!.text = getString(R.string.carsum) + " " + carArr.total.toString()
                        }

                        override fun onFailure() {

                        }
                    })

                    return true
                }
            })
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

 override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Consumes the search item click; searching itself is driven by the query listener.
            R.id.action_search -> true

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
        // Stops the periodic refresh. A cancelled Timer cannot be scheduled again, so onResume
        // creates a new one.
        myTimer!!.cancel()
        // Hides the soft keyboard using whichever view holds focus; with nothing focused there is
        // no window token to use.
        val view = mActivity!!.currentFocus
        if (view != null) {
            val imm = mActivity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    override fun onResume() {
        super.onResume()
        // The first onResume follows onCreateView, which already started a timer; only a resume
        // after a pause needs a new one.
        if (wasPaused) {
            startRefreshTimer()
        }
    }

    /**
     * Runs TimerMethod immediately and then every 10000 ms until the Timer is cancelled.
     */
    private fun startRefreshTimer() {
        myTimer = Timer()
        myTimer!!.schedule(object : TimerTask() {
            override fun run() {
                TimerMethod()
            }
        }, 0, 10000)
    }

    private fun loadAllCarsWithStatus(status: Int) {
        if (status != 0) {
            showProgressbar()
            myTimer!!.cancel()
            network!!.getListCarInfoWithStatus("",user!!.userID,user!!.groupID,user!!.userType,-1,10,status,object:NetworkManager.INetworkListener{
                override fun onSuccess() {
                    if (myProgress!!.isShowing) {
                        myProgress!!.dismiss()
                    }
                    carAdapter!!.notifyDataSetChanged()
                    carAdapter!!.setLoaded()
                    handler!!.removeCallbacksAndMessages(null)
                }

                override fun onFailure() {
                }
            })
        }
        else 
        {
            val currentSize = carList!!.size
            network!!.getListCarInfoWithSearch(textQuery,user!!.userID,user!!.groupID,user!!.userType,currentSize,size,object:NetworkManager.INetworkListener{
                override fun onSuccess() {
                    carAdapter!!.notifyDataSetChanged()
                    carAdapter!!.setLoaded()
                    handler!!.removeCallbacksAndMessages(null)
                }

                override fun onFailure() {

                }
            })
        }
    }


    private fun showDialogNotificationAction() {
        try {
            val inflater = mActivity!!.layoutInflater
            val viewBottomActionTimKiem = inflater.inflate(R.layout.dialog_bottom_notification_action, null)
            ViTriFragment.mBottomDialogNotificationAction = BottomSheetDialog(mActivity!!)
            ViTriFragment.mBottomDialogNotificationAction!!.setContentView(viewBottomActionTimKiem)

            ViTriFragment.mBottomDialogNotificationAction!!.show()
            val bottomSheet = ViTriFragment.mBottomDialogNotificationAction!!.findViewById<View>(R.id.design_bottom_sheet)
            bottomSheet!!.background = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Row for a null entry in carList, shown while the next page is requested.
     */
    class LoadingViewHolder internal constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var progressBar: ProgressBar

        init {
            progressBar = itemView.findViewById<View>(R.id.progressBar1) as ProgressBar
        }
    }

    /**
     * Inner class so it can use the fragment's resources and getString while binding rows.
     */
    inner class CarAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var VIEW_TYPE_ITEM = 0
        private val VIEW_TYPE_LOADING = 1
        var lastVisibleItem: Int = 0
        var totalItemCount: Int = 0
        private var isLoading: Boolean = false
        /**
         * A page is requested once the last visible row is within five rows of the end.
         */
        private val visibleThreshold = 5
        private var mOnLoadMoreListener: OnLoadMoreListener? = null
        fun setOnLoadMoreListener(mOnLoadMoreListener: OnLoadMoreListener) {
            this.mOnLoadMoreListener = mOnLoadMoreListener
        }

        init {
            // Reads the layout manager at construction, so it must already be set on
            // listRecycleCar.
            val linearLayoutManager = listRecycleCar!!.layoutManager as LinearLayoutManager?

            listRecycleCar?.let { it.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    totalItemCount = linearLayoutManager!!.itemCount
                    lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
                    // With 20 items and row 15 the last visible, 20 <= 15 + 5 triggers a load; at
                    // row 14 it does not.
                    if (!isLoading && totalItemCount <= lastVisibleItem + visibleThreshold) {
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener!!.onLoadMore()
                        }
                        // Stays true until a network callback calls setLoaded, which blocks
                        // repeated triggers while scrolling on.
                        isLoading = true
                    }
                }
            })}
        }

        /**
         * Null entries are placeholders; every other entry is a car.
         */
        override fun getItemViewType(position: Int): Int {
            return if (carList!![position] == null) VIEW_TYPE_LOADING else VIEW_TYPE_ITEM
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            if (viewType == VIEW_TYPE_ITEM) {
                val v = LayoutInflater.from(mActivity).inflate(R.layout.item_list_car, parent, false)
                return CarViewHolder(v)
            } else if (viewType == VIEW_TYPE_LOADING) {
                val vLoader = LayoutInflater.from(mActivity).inflate(R.layout.layout_loading_item, parent, false)
                return LoadingViewHolder(vLoader)
            }
            // Any unknown view type falls back to a car row.
            val v = LayoutInflater.from(mActivity).inflate(R.layout.item_list_car, parent, false)
            return CarViewHolder(v)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is CarViewHolder) {
                val info = carList!![position]!!
                holder.textCarPlate.text = info.carPlate

                // An expired service replaces the status text and colours the plate red; otherwise
                // the plate goes back to black, which matters because holders are recycled.
                if (info.isExpiredService) {
                    holder.textStatus.text = getString(R.string.expired_service)
                    holder.textCarPlate.setTextColor(resources.getColor(R.color.btn_red))
                } else {
                    var status = helper!!.getCarStatus(info)
                    if (info.isSensorTemp) {
                        // Appends the absolute temperature minus 100, e.g. a temp of 125.0 or
                        // -125.0 gives "(25°)".
                        status += "(" + abs(info.temp.toInt()).minus(100) + "°)"
                    }
                    holder.textStatus.text = status
                    holder.textCarPlate.setTextColor(resources.getColor(android.R.color.black))
                }
                holder.textAddress.text = info.address
                holder.textSpeedlistcar.text = info.speed.toString()
                holder.textKM.text = info.km.toString() + "km"
                // drivingTime is multiplied by 1000 before returnEasyViewTime formats it.
                holder.textRunTime.text = helper!!.returnEasyViewTime(info.drivingTime * 1000L)
                holder.textOverCount.text = info.overCount.toString() + " lần"
                holder.textOverSpeed.text = info.maxSpeed.toString()

                // Cars with an air-conditioning sensor show its on/off state in place of fuel.
                if (info.sensorAirCond > 0) {
                    holder.imageFuel.setImageResource(R.drawable.airconditioner)
                    // On when bit value 4 of sensor is set: sensor 5 (binary 101) gives "Bật",
                    // sensor 3 (binary 011) gives "Tắt".
                    if ((info.sensor.toInt() and 4) == 4) {
                        holder.textFuel.text = "Bật"
                    } else {
                        holder.textFuel.text = "Tắt"
                    }
                } else {
                    holder.imageFuel.setImageResource(R.drawable.fuel)
                    // Both values are truncated to whole numbers, e.g. 42.7 of 60.0 shows "42/60".
                    holder.textFuel.text = info.fuelLevel.toInt().toString() + "/" + info.maxFuel.toInt()
                }

                // Status codes 1 and 7 share one icon; a value outside 1 to 7 leaves the image the
                // recycled holder showed before.
                when (helper!!.getStatus(info)) {
                    1 -> holder.imageCar.setImageResource(R.drawable.quahan_icon)
                    2 -> holder.imageCar.setImageResource(R.drawable.nogps_icon)
                    3 -> holder.imageCar.setImageResource(R.drawable.doxe_icon)
                    4 -> holder.imageCar.setImageResource(R.drawable.dangdo_icon)
                    5 -> holder.imageCar.setImageResource(R.drawable.overspeed_icon)
                    6 -> holder.imageCar.setImageResource(R.drawable.dangdi_icon)
                    7 -> holder.imageCar.setImageResource(R.drawable.quahan_icon)
                }
            } else if (holder is LoadingViewHolder) {
                holder.progressBar.isIndeterminate = true
            }

        }

        /**
         * A null list counts as empty.
         */
        override fun getItemCount(): Int {
            return if (carList == null) 0 else carList!!.size

        }

        /**
         * Called from the network callbacks so the scroll listener may request another page.
         */
        fun setLoaded() {
            isLoading = false
        }
    }

    companion object {
        private var USER_KEY = "user_key"
        /**
         * Shared list read by the adapter and the view holders; a null entry marks the loading
         * row.
         */
        var carList: ArrayList<CarInfo?>? = ArrayList()
        var cur: ViTriFragment? = null
        /**
         * The car the bottom sheet actions and the map screen act on, set by the latest row click.
         */
        var currentCar: CarInfo? = null
        var adapter: RecyclerView.Adapter<*>? = null
        var carArr = CarArr()


        var mBottomDialogNotificationAction: BottomSheetDialog? = null

        /**
         * Set in onAttach; the nested view holder uses it for toasts and strings.
         */
        var mActivity: MainActivity? = null
        private var helper: Helper? = null
        var listRecycleCar: RecyclerView? = null

        /**
         * Stores the user as a Serializable under USER_KEY, which onCreateView reads back.
         */
        fun newIntance(user: User): ViTriFragment {
            val fragment = ViTriFragment()
            var bundle = Bundle()
            bundle.putSerializable(USER_KEY, user)
            fragment.arguments = bundle
            cur = fragment
            return fragment
        }
    }

}
