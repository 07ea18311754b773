/*
 * Robolectric tests that drive the report screens against the stub server reached through Host.
 * Each test logs in, opens the report list from the trip tab, picks a report type and vehicles in
 * the drop-down menu, taps load, and checks the detail table for expected text. The helpers share
 * state only through the live UI. run pops any open detail screen first, so each run starts from
 * the report list. The date range set by startDaysAgo stays in place for every later run on the
 * same report fragment.
 */
package com.quatezo.tracking

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.date.DatePicker
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.evrencoskun.tableview.TableView
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quatezo.tracking.ui.component.report.chart.ChartFuelHistoryFragment
import com.quatezo.tracking.ui.component.report.detail.DetailReportFragment
import com.quatezo.tracking.ui.component.report.main.ReportFragment
import com.quatezo.tracking.ui.component.report.main.ReportModel.ReportItem
import com.quatezo.tracking.ui.component.report.main.ReportModel.TypeReport
import com.quatezo.tracking.ui.component.report.main.ReportModel.TypeReport.*
import com.quatezo.tracking.ui.component.tripsreport.home.MenuTripAndReportFragment
import com.quatezo.tracking.utils.widget.menu.dropdown.MenuDropDownAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ReportJobsTest {
    /**
     * Reads Host.server before each test so it is available before any login; the value itself is
     * unused.
     */
    @Before fun server() { Host.server }

    /**
     * Plates used both to select vehicles in the menu and as text expected in the result tables.
     */
    private val c29A = "29A-123.45"; private val c29C = "29C-678.90"; private val c30E = "30E-246.80"

    /**
     * Takes the last fragment of type T that still has a view, so a fragment whose view is gone is
     * skipped and the newest instance wins when several exist.
     */
    private inline fun <reified T : Fragment> Activity.frag(): T? =
        Host.fragments((this as FragmentActivity).supportFragmentManager).filterIsInstance<T>().lastOrNull { it.view != null }

    private fun rv(v: View, id: Int): RecyclerView = v.findViewById<RecyclerView>(id)!!

    private fun click(rv: RecyclerView, i: Int) = rv.run {
        // Lays the list out exactly 1080 by 20000 px so rows up to that height get view holders;
        // without a layout, findViewHolderForAdapterPosition returns null and the !! throws.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 20000)
        findViewHolderForAdapterPosition(i)!!.itemView.performClick()
    }


    /**
     * Waits up to 3000 ms for the latest toast to equal the string res, and returns that boolean
     * for the caller to assert.
     */
    private fun toast(main: Activity, res: Int) = Host.idleUntil(3000) { ShadowToast.getTextOfLatestToast() == main.getString(res) }

    /** Logs in, opens the Trip tab → Report; returns the main screen and the report screen. */
    private fun openReports(user: String = "admin"): Pair<Activity, ReportFragment> {
        val main = Host.login(user)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_trips
        Host.idleUntil { main.frag<MenuTripAndReportFragment>() != null }
        main.frag<MenuTripAndReportFragment>()!!.view!!.findViewById<View>(R.id.rlReportMenu).performClick()
        // Waits for the adapter because types and run read its data and click its rows.
        Host.idleUntil { main.frag<ReportFragment>()?.view?.findViewById<RecyclerView>(R.id.reportV)?.adapter != null }
        return main to main.frag<ReportFragment>()!!
    }

    /**
     * The list keeps adapter order, so indexOf on it gives the row position that click needs.
     */
    private fun types(f: ReportFragment) = (rv(f.view!!, R.id.reportV).adapter as BaseQuickAdapter<*, *>).data.map { (it as ReportItem).typeReport }

    /** Sets the start of the range [days] back through the start-time picker. */
    private fun startDaysAgo(f: ReportFragment, days: Int) {
        f.view!!.findViewById<View>(R.id.btnSelectStartTime).performClick()
        // The picker view id comes from the datetime dialog library's R, not the app's.
        val id = com.afollestad.materialdialogs.datetime.R.id.datetimeDatePicker
        // Takes the last shown MaterialDialog that is still showing and contains the date picker,
        // so other open dialogs are ignored.
        fun picker() = ShadowDialog.getShownDialogs().filterIsInstance<MaterialDialog>().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }
        assertTrue(Host.idleUntil(3000) { picker() != null })
        val d = picker()!!
        d.findViewById<DatePicker>(id)
            .setDate(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -days) })
        d.getActionButton(WhichButton.POSITIVE).performClick()
        // Gives the positive-button handler 500 ms to apply the new start time before the next
        // step.
        Host.idleUntil(500)
    }

    /** Picks the type and exactly [plates] in the vehicle menu, taps "Xem"; returns the new detail screen or null. */
    private fun run(main: Activity, f: ReportFragment, t: TypeReport, vararg plates: String): DetailReportFragment? {
        // Pops an existing detail screen and asserts it closed, so the null check at the end
        // refers only to a screen this run opened.
        main.frag<DetailReportFragment>()?.let { it.pop(); assertTrue(Host.idleUntil(3000) { main.frag<DetailReportFragment>() == null }) }
        val list = rv(f.view!!, R.id.reportV)
        // Clicks the type row only when t is not already the selected item, so consecutive runs of
        // the same type do not click it again.
        if (!(list.adapter as BaseQuickAdapter<*, *>).data.any { (it as ReportItem).isSelected && it.typeReport == t }) click(list, types(f).indexOf(t))
        val menu = rv(f.view!!.findViewById(R.id.menuDropDown), R.id.rvMenu)
        val a = menu.adapter as MenuDropDownAdapter
        // Toggles only the rows whose selection differs from plates. With A and C selected and
        // plates C and E wanted, it clicks A and E. The list is copied with toList before
        // clicking.
        a.data.toList().forEachIndexed { i, p -> if ((p in plates) != (p in a.listSelected)) click(menu, i) }
        f.view!!.findViewById<View>(R.id.btnLoadData).performClick()
        // The wait result is ignored, so a run that opens nothing returns null, which the rule
        // test asserts.
        Host.idleUntil { main.frag<DetailReportFragment>() != null }
        return main.frag<DetailReportFragment>()
    }

    /**
     * Counts the table's rows, the outer list of cell items, and gives 0 when the table has no
     * adapter yet.
     */
    private fun rows(d: DetailReportFragment) = d.view!!.findViewById<TableView>(R.id.reportTableView).adapter?.cellItems?.size ?: 0

    /** Runs each (type, plates, value) and asserts the table has rows and shows the value. */
    private fun family(main: Activity, f: ReportFragment, vararg runs: Triple<TypeReport, List<String>, String>) {
        for ((t, plates, value) in runs) {
            val d = run(main, f, t, *plates.toTypedArray())
            // The report type is the assertion message, so a failure names the report that had no
            // rows or lacked the value.
            assertTrue("$t", d != null && rows(d) > 0 && Host.texts(d.view!!).any { value in it })
        }
    }

    @Test
    fun qc312014ReportsShowServerRows() {
        val (main, f) = openReports()
        family(main, f, Triple(QC312014Trip, listOf(c29C), "07:28:00"), Triple(QC312014Speed, listOf(c29C), "07:31:00"),
            Triple(QC312014OverSpeed, listOf(c29C), c29C), Triple(QC312014ParkingAndStop, listOf(c29C), c29C), Triple(QC312014ByVehicle, listOf(c29C), c29C))
        // by driver: the driver dialog, then the violations of that driver's vehicle
        main.frag<DetailReportFragment>()!!.pop(); Host.idleUntil { main.frag<DetailReportFragment>() == null }
        // After the pop the list is back on top. This type opens a driver dialog instead of a
        // detail screen.
        click(rv(f.view!!, R.id.reportV), types(f).indexOf(QC312014ByDriver))
        f.view!!.findViewById<View>(R.id.btnLoadData).performClick()
        Host.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // measure(0, 0) is UNSPECIFIED in both directions. The layout then gives the dialog list
        // room for all its rows.
        val drivers = dialog.getRecyclerView().apply { measure(0, 0); layout(0, 0, 1080, 20000) }
        // Clicks the first driver row whose texts contain the expected driver name.
        click(drivers, (0 until drivers.adapter!!.itemCount).first { Host.texts(drivers.findViewHolderForAdapterPosition(it)!!.itemView).contains("Trần Minh Đức") })
        Host.idleUntil { main.frag<DetailReportFragment>() != null }
        assertTrue(Host.texts(main.frag<DetailReportFragment>()!!.view!!).contains(c29C))
    }

    @Test
    fun qc312011ReportsShowServerRows() {
        val (main, f) = openReports()
        val both = listOf(c29C, c30E)
        family(main, f, Triple(QC312011OverSpeed, both, c29C), Triple(QC312011ParkingAndStop, both, c30E), Triple(QC312011CloseAndOpen, both, c30E),
            Triple(QC312011DrivingTime, both, "20'"), Triple(QC312011OverView, both, c30E))
    }

    @Test
    fun executiveReportsShowServerRows() {
        val (main, f) = openReports()
        val both = listOf(c29A, c29C)
        family(main, f, Triple(ExecutiveVehicle, both, c29A), Triple(ExecutiveDisconnect, both, "29LD-999.99"), Triple(ExecutiveDistanceByFuel, both, "Dầu Diesel"),
            Triple(ExecutiveStateAir, both, c29A), Triple(ExecutiveWorkTime, both, c29C), Triple(ExecutiveChargingStation, both, "Bến xe Giáp Bát"),
            Triple(ExecutiveExpired, both, "30F-135.79"), Triple(ExecutiveTemp, both, "-1"), Triple(GetCarOverTollStationReport, both, "Trạm thu phí Pháp Vân"),
            Triple(GetCarRunningTimeRouteReport, both, c29C))
        // temperatures are shown in °C (the server's value less its offset of 100)
        assertTrue(run(main, f, ExecutiveTemp, c29C)!!.let { Host.texts(it.view!!) }.any { (it.toIntOrNull() ?: 0) in -21..-15 })
    }

    @Test
    fun fuelReportsShowServerRows() {
        val (main, f) = openReports()
        // Moves the start one day back before the fuel runs. Every run in family reuses that
        // range.
        startDaysAgo(f, 1)
        family(main, f, Triple(FuelCurrently, listOf(c29C), c29C), Triple(FuelRefuel, listOf(c29A), c29A), Triple(FuelConsumption, listOf(c29C), c29C),
            Triple(FuelUsed, listOf(c29C), c29C), Triple(FuelHistory, listOf(c29C), c29C), Triple(FuelListUsed, listOf(c29C), "Biển số: $c29C"))
    }

    @Test
    fun fuelDiaryOpensItsChart() {
        val (main, f) = openReports()
        val d = run(main, f, FuelHistory, c29C)!!
        d.view!!.findViewById<View>(R.id.imbToolBarRight).performClick()
        Host.idleUntil { main.frag<ChartFuelHistoryFragment>() != null }
        val chart = main.frag<ChartFuelHistoryFragment>()!!.view!!.findViewById<LineChart>(R.id.chart)
        // The chart's first data set must have one entry per table row.
        assertEquals(rows(d), chart.data.getDataSetByIndex(0).entryCount)
        assertTrue(Host.texts(main.frag<ChartFuelHistoryFragment>()!!.view!!).any { c29C in it })
    }

    @Test
    fun viewerSeesFewerReportTypes() {
        val (_, f) = openReports("viewer")
        // The list must match in both content and order, not just contain these types.
        assertEquals(listOf(ExecutiveVehicle, QC312014Speed, QC312014ParkingAndStop, QC312014OverSpeed, QC312014Trip, QC312014ByDriver, QC312014ByVehicle,
            QC312011ByVehicle, QC312011ParkingAndStop, QC312011OverSpeed, QC312011OverView, FuelCurrently, FuelListUsed), types(f))
    }

    @Test
    fun rangeVehicleEmptyAndErrorRules() {
        val (main, f) = openReports()
        // a vehicle is needed, except for the types that say not
        assertNull(run(main, f, QC312014ParkingAndStop))
        assertTrue(toast(main, R.string.ReportRequiredChooseVehicleFirst))
        // This type still opens a table with rows when no vehicle is selected.
        assertTrue(run(main, f, ExecutiveVehicle)!!.let { rows(it) > 0 })
        // an empty answer shows the empty message, no table
        val empty = run(main, f, ExecutiveStateAir, c29C)!!
        assertTrue(empty.view!!.findViewById<View>(R.id.tvEmpty).isShown && rows(empty) == 0)
        // Pops the empty screen so the start-time button on the report fragment can be clicked
        // next.
        empty.pop(); Host.idleUntil { main.frag<DetailReportFragment>() == null }
        // 31 days at most
        startDaysAgo(f, 40)
        assertNull(run(main, f, QC312014ParkingAndStop, c29C))
        assertTrue(toast(main, R.string.TimeRangeMustLessThan31Days))
        // a server failure shows an error and opens nothing
        startDaysAgo(f, 1)
        Host.server.stop()
        for (t in listOf(QC312014ParkingAndStop, QC312014Speed)) {
            // Clears earlier toasts so an old message cannot satisfy the wait below.
            ShadowToast.reset()
            assertNull(run(main, f, t, c29C))
            assertTrue("$t", Host.idleUntil(5000) { ShadowToast.getTextOfLatestToast() != null })
        }
    }
}
