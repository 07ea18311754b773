/*
 * Drives the live vehicle map, the trip list, trip replay and the planned-route screen under
 * Robolectric, checking what a user would see. Each test logs in through Host and moves through
 * the app by clicking real views: list rows, toolbar buttons and the bottom navigation. It then
 * polls with Host.idleUntil until asynchronous loads have reached the GoogleMap or a list. Shared
 * helpers find the newest fragment that has a view, lay RecyclerViews out at phone size so their
 * rows bind, and wrap two paths several tests use: login then tap a vehicle on Home, and the Trip
 * tab's vehicle picker. Assertions read markers, polylines, camera moves and map type from the
 * map, and visible strings through Host.texts.
 */
package com.quatezo.tracking

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quatezo.tracking.ui.component.home.detail.HomeFragment
import com.quatezo.tracking.ui.component.map.MapVehicleFragment
import com.quatezo.tracking.ui.component.report.main.ReportFragment
import com.quatezo.tracking.ui.component.router.RouterFragment
import com.quatezo.tracking.ui.component.tripsreport.home.MenuTripAndReportFragment
import com.quatezo.tracking.ui.component.tripsreport.main.TripFragment
import com.quatezo.tracking.ui.component.tripsreport.map.MapTripFragment
import com.chad.library.adapter.base.BaseQuickAdapter
import android.os.Looper
import android.widget.SeekBar
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.gms.maps.model.LatLng
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapTripJobsTest {
    /**
     * Only reads Host.server, so whatever its getter does happens before each test logs in; the
     * value is not kept.
     */
    @Before fun server() { Host.server }

    /**
     * Picks the newest fragment of type T that still has a view, so one kept in the back stack
     * with its view destroyed is skipped. It is null until the screen appears, which is why
     * callers wait with Host.idleUntil before applying !!.
     */
    private inline fun <reified T : Fragment> Activity.frag(): T? =
        Host.fragments((this as FragmentActivity).supportFragmentManager).filterIsInstance<T>().lastOrNull { it.view != null }

    /**
     * Takes the map from the SupportMapFragment nested under R.id.map; the cast fails if that
     * child fragment is absent.
     */
    private fun Fragment.map(): GoogleMap = (childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).map

    /**
     * Without a window a RecyclerView never measures or lays itself out. The fixed 1080x1920
     * EXACTLY pass makes it bind the visible rows, so findViewHolderForAdapterPosition can return
     * them.
     */
    private fun rv(f: Fragment, id: Int): RecyclerView = f.view!!.findViewById<RecyclerView>(id)!!.apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun clickRow(rv: RecyclerView, i: Int) {
        // scrollToPosition only requests a layout; the explicit layout right after binds the
        // target row before its holder is looked up.
        rv.scrollToPosition(i); rv.layout(0, 0, 1080, 1920)
        // A position of -1, as indexOfFirst gives for an unknown plate, has no holder, and the !!
        // fails here.
        rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }

    /**
     * Returns the activity as well as the fragment because tests read screen texts from the
     * activity and map state from the fragment.
     */
    private fun mapOf(plate: String): Pair<Activity, MapVehicleFragment> {
        val main = open(plate)
        Host.idleUntil { main.frag<MapVehicleFragment>() != null }
        return main to main.frag<MapVehicleFragment>()!!
    }

    /** Waits for Home's vehicle rows; until they come, the list holds only its loading row. */
    private fun awaitHomeRows(main: Activity) =
        Host.idleUntil { (main.frag<HomeFragment>()?.view?.findViewById<RecyclerView>(R.id.homeRV)?.adapter as? BaseQuickAdapter<*, *>)?.data?.isNotEmpty() == true }

    /** Logs in and taps the vehicle's row on Home. */
    private fun open(plate: String, user: String = "admin"): Activity {
        val main = Host.login(user)
        // Reading the rows earlier would index the loading row only, and the plate lookup below
        // would give -1.
        awaitHomeRows(main)
        val home = main.frag<HomeFragment>()!!
        val list = rv(home, R.id.homeRV)
        val a = list.adapter as BaseQuickAdapter<*, *>
        // Home's items are VehicleStatus rows, and the first one whose carPlate matches is tapped.
        val i = a.data.indexOfFirst { (it as com.quatezo.tracking.data.remote.dto.VehicleStatus).carPlate == plate }
        clickRow(list, i)
        return main
    }

    /**
     * The 500 ms idle after the click lets the work posted by the click run before the caller
     * looks at the screen.
     */
    private fun View.click(id: Int) { findViewById<View>(id)!!.performClick(); Host.idleUntil(500) }
    /**
     * Moves the main looper's clock forward by ms, so postDelayed steps due within that time run;
     * for example, later(1100) reaches the nearby-vehicle load that comes a second after the
     * detail.
     */
    private fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    /**
     * Joining with "|" lets an assertion require labels to sit next to each other in order;
     * "42Km/h|Động cơ|Bật" matches only when those three texts are adjacent.
     */
    private fun texts(a: Activity) = Host.texts(a).joinToString("|")

    /** Trip tab → menu → Trip screen, then the vehicle picked from the toolbar menu (index 0 is the placeholder). */
    private fun trips(plate: String): Pair<Activity, TripFragment> {
        val main = Host.login()
        // Setting selectedItemId switches the tab as a tap on the bottom bar would.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_trips
        Host.idleUntil { main.frag<MenuTripAndReportFragment>() != null }
        main.frag<MenuTripAndReportFragment>()!!.view!!.click(R.id.rlTripMenu)
        Host.idleUntil { main.frag<TripFragment>() != null }
        val f = main.frag<TripFragment>()!!
        // Tapping the toolbar title opens the vehicle menu, rvMenu.
        f.view!!.click(R.id.viewToolbarTitle)
        // Menu rows follow viewModel.vehicleList order, placeholder included, so the plate's index
        // in that list is its row.
        clickRow(rv(f, R.id.rvMenu), f.viewModel.vehicleList.indexOf(plate))
        // The wait ends only once the trip list has more than one item.
        Host.idleUntil { f.view!!.findViewById<RecyclerView>(R.id.tripRV)!!.adapter!!.itemCount > 1 }
        return main to f
    }

    @Test
    fun vehicleOnLiveMapWithNearbyTripLineAndTracking() {
        val (main, f) = mapOf("29A-123.45")
        val map = f.map()
        // Waiting for the camera button as well as a marker makes sure the detail panel has
        // rendered before its texts are read.
        Host.idleUntil { map.markers.isNotEmpty() && f.view!!.findViewById<View>(R.id.imbViewCamera).isShown }
        // The first marker is the chosen vehicle, placed at its reported coordinates.
        assertEquals(LatLng(21.0303, 105.825), map.markers[0].position)
        assertTrue(map.markers[0].icon.bitmap != null)
        assertTrue(texts(main), texts(main).contains("42Km/h|Động cơ|Bật") && texts(main).contains("Phố Kim Mã, Ba Đình, Hà Nội"))
        later(1100) // nearby vehicles load a second after the detail
        // Once the delayed load has run, the map must hold six markers in all.
        assertTrue(Host.idleUntil { map.markers.size == 6 })
        f.view!!.click(R.id.btnDrawLine)
        // singleOrNull requires exactly one polyline: with none or several, the size falls to 0
        // and the wait times out. That line also needs more than two points.
        assertTrue(Host.idleUntil { map.polylines.singleOrNull()?.points?.size ?: 0 > 2 })
        // The move count taken before tracking starts lets the next wait see a move that tracking
        // itself caused.
        val moves = map.cameraMoves.size
        f.view!!.click(R.id.btnTracking) // reloads at once, then every 10 s; the camera follows
        assertTrue(Host.idleUntil { map.cameraMoves.size > moves })
        // The map-settings button opens a MaterialDialog list, and its row 1 must switch the map
        // to the hybrid type.
        f.view!!.click(R.id.imbMapSetting)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView().let { clickRow(it.apply { measure(0, 0); layout(0, 0, 1080, 1920) }, 1) }
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.mapType)
    }

    @Test
    fun tappingNearbyExpiredVehicleSwitchesToItWithoutMarker() {
        val (main, f) = mapOf("29A-123.45")
        val map = f.map()
        Host.idleUntil { map.markers.isNotEmpty() }
        later(1100)
        Host.idleUntil { map.markers.size == 6 }
        // The nearby marker is picked by its coordinates, not its index, because marker order
        // among the nearby vehicles is not asserted.
        map.clickMarker(map.markers.first { it.position == LatLng(21.003, 105.82) })
        assertTrue(Host.idleUntil { texts(main).contains("Hết hạn dịch vụ") })
        // The screen texts now start with the tapped vehicle's plate, so the screen switched to
        // it.
        assertTrue(texts(main).startsWith("29LD-999.99"))
        // No marker is left: the earlier ones are cleared and the expired vehicle gets none.
        assertTrue(map.markers.isEmpty())
    }

    @Test
    fun tripTabListsSignalPointsOfChosenVehicle() {
        val (_, f) = trips("29A-123.45")
        val rows = (f.view!!.findViewById<RecyclerView>(R.id.tripRV)!!.adapter as BaseQuickAdapter<*, *>).data
        // 40 is the size of the first page of signal points.
        assertEquals(40, rows.size) // first page
        val row = rv(f, R.id.tripRV).findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.tvAddress)!!.text.isNotBlank()) // the server's address when the Geocoder finds none
        assertTrue(f.view!!.findViewById<View>(R.id.imbToolBaRight)!!.isEnabled)
    }

    @Test
    fun tripReplayPlaysChangesSpeedAndSeeks() {
        val (main, f) = trips("29A-123.45")
        // Tapping the first trip row opens the replay screen.
        clickRow(rv(f, R.id.tripRV), 0)
        assertTrue(Host.idleUntil { main.frag<MapTripFragment>() != null })
        val m = main.frag<MapTripFragment>()!!
        val v = m.view!!
        val map = m.map()
        Host.idleUntil { map.polylines.isNotEmpty() }
        // n is the number of replay points; the seek bar runs from 0 to n - 1, one step per point.
        val n = m.viewModel.points.size
        assertTrue(map.markers.size >= 4) // start mark, flags, vehicle
        val bar = v.findViewById<SeekBar>(R.id.seekBar)!!
        assertEquals(n - 1, bar.max)
        val time = v.findViewById<TextView>(R.id.tvTime)!!
        val first = time.text.toString()
        // One tap on the speed button is expected to set it to 3X.
        v.click(R.id.btnSpeed)
        assertEquals("3X", v.findViewById<TextView>(R.id.btnSpeed)!!.text.toString())
        // The first toggle starts playback; a progress above 3 shows several points were stepped
        // through and the time label moved on.
        v.click(R.id.btnToggle)
        assertTrue(Host.idleUntil { bar.progress > 3 })
        assertTrue(time.text.toString() != first)
        v.click(R.id.btnToggle)
        // Calls the listener directly, as a drag by the user would (fromUser = true), with a
        // position past the end. With n = 100, progress 105 must land on 99.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, n + 5, true) // beyond the end: the last point
        Host.idleUntil(500)
        assertEquals(n - 1, bar.progress)
        assertTrue(time.text.toString().endsWith("Km/h"))
    }

    @Test
    fun expiredVehicleHasNoTripsAndRangeLimitsAreShown() {
        // Uses the expired vehicle's live map, whose toolbar button leads to its trips.
        val (main, f) = mapOf("29LD-999.99")
        // The toolbar button needs the current vehicle loaded, so the test waits for it first.
        Host.idleUntil { f.viewModel.currentVehicle != null }
        f.view!!.click(R.id.imbToolbarRightFirst)
        Host.idleUntil { main.frag<TripFragment>() != null }
        val t = main.frag<TripFragment>()!!
        assertTrue(Host.idleUntil { texts(main).contains("Không có dữ liệu hành trình") })
        val now = Date()
        // A span of exactly 5 × 86,400,000 ms is already refused with the range-limit toast.
        t.viewModel.timeRange = Date(now.time - 5 * 86400000L) to now
        t.view!!.click(R.id.btnLoadData)
        assertEquals("Chỉ xem tối đa 5 ngày", ShadowToast.getTextOfLatestToast())
        // An end one second before the start is refused with the invalid-range toast.
        t.viewModel.timeRange = now to Date(now.time - 1000)
        t.view!!.click(R.id.btnLoadData)
        assertEquals("Khoảng thời gian không hợp lệ", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun homeRowOptionsOpenTheVehiclesTripsAndItsReportWithItChosen() {
        val main = Host.login()
        awaitHomeRows(main)
        // Opens the option menu of Home's first row and taps the entry whose title equals the
        // given string resource. Matching by title keeps the test independent of the menu's item
        // order.
        fun option(res: Int) {
            rv(main.frag<HomeFragment>()!!, R.id.homeRV).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imbOption).performClick()
            Host.idleUntil(500)
            val menu = (ShadowDialog.getLatestDialog() as MaterialDialog).getRecyclerView().apply { measure(0, 0); layout(0, 0, 1080, 1920) }
            clickRow(menu, (0 until menu.adapter!!.itemCount).first { menu.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(com.afollestad.materialdialogs.R.id.md_title)!!.text == main.getString(res) })
            Host.idleUntil(500)
        }
        option(R.string.TripPreview)
        // Home's first row is 29A-123.45, so the Trip screen must open with that vehicle selected.
        assertTrue(Host.idleUntil { main.frag<TripFragment>()?.viewModel?.vehicleSelected?.carPlate == "29A-123.45" })
        // Going back to Home leaves the Trip tab's screen stacked, which is why the report waits
        // below.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_home
        option(R.string.VehicleReport)
        later(400) // the report opens once the Trip tab's stack is back at its menu
        // The report keeps its selection as a list of plates, so one chosen vehicle is a one-item
        // list.
        assertTrue(Host.idleUntil { main.frag<ReportFragment>()?.viewModel?.vehicleSelected == listOf("29A-123.45") })
        assertTrue(texts(main), texts(main).contains("29A-123.45"))
    }

    @Test
    fun militaryUserGetsPlannedRoutesAndStopPointsInsteadOfLiveMap() {
        // Tapping a vehicle as the military user leads to RouterFragment instead of the live map.
        val main = open("29A-123.45", "military")
        assertTrue(Host.idleUntil { main.frag<RouterFragment>() != null })
        val map = main.frag<RouterFragment>()!!.map()
        assertTrue(Host.idleUntil { map.polylines.size == 5 && map.markers.size == 7 }) // the group's routes, 6 stop points, the vehicle
        // The first route is drawn through 7 points.
        assertEquals(7, map.polylines[0].points.size)
        // The first marker is the first stop point, named by its title.
        assertEquals("Điểm đón Văn Miếu", map.markers[0].title)
        // The vehicle marker comes last, at the same coordinates the live-map test sees.
        assertEquals(LatLng(21.0303, 105.825), map.markers.last().position)
        assertTrue(texts(main), texts(main).contains("Lộ trình 29A-123.45"))
    }
}
