/*
 * Drives the older app's report screens under Robolectric against the stub server, the way a
 * person would. main() follows the splash and login screens to the main activity, open() fires a
 * drawer entry, and load() picks cars, presses the report's load button and waits until its
 * RecyclerView has rows or the no-data view shows. Tests check row counts, compare a row's shown
 * text with the row object read from the adapter, and cover no car chosen, no network and a server
 * that stops. The wait helper advances the main looper clock in 100 ms steps, so the app's delayed
 * posts fire.
 */
package com.eltavio.gsht

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.eltavio.gsht.activitys.LoginActivity
import com.eltavio.gsht.activitys.MainActivity
import com.eltavio.gsht.activitys.SplashActivity
import com.eltavio.gsht.model.Report3
import com.eltavio.gsht.model.ReportFuelDFM
import com.eltavio.gsht.mutilselect.MultiSpinnerSearch
import com.eltavio.gsht.mutilselect.SingleSpinnerSearch
import com.quatezo.tracking.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import android.os.Looper
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.DecimalFormat

@RunWith(RobolectricTestRunner::class)
class LegacyReportsTest {
    /**
     * Reading Host.server gets the shared stub server and, once per application instance, closes
     * the screens an earlier test left open.
     */
    @Before fun server() { Host.server }
    /**
     * Pauses, stops and destroys every activity this test opened, newest first, so their timers
     * cannot fire in the next test.
     */
    @After fun leave() = Host.leave()

    /** Host.idleUntil that also moves the looper clock, so the app's postDelayed steps run. */
    private fun wait(ms: Long = 8000, done: () -> Boolean = { false }) =
        Host.idleUntil(ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    /**
     * Starts each activity the app asks for in turn, filling the login form with the admin account
     * when the login screen appears, until the main activity is reached. If no next activity is
     * asked for within 8 s, next!! throws.
     */
    private fun main(): MainActivity {
        var a = Host.start(Intent(Host.app, SplashActivity::class.java))
        while (a !is MainActivity) {
            var next: Intent? = null
            // Intents with no component are skipped, because Host.start can only build an activity
            // named explicitly.
            wait { next = Host.nextStarted()?.takeIf { it.component != null }; next != null }
            a = Host.start(next!!)
            if (a is LoginActivity) {
                Host.type(a, R.id.edtUserName, "admin"); Host.type(a, R.id.edtPassword, "123456")
                a.findViewById<View>(R.id.btnLogin).performClick()
            }
        }
        // Any dialogs shown on arrival are dismissed so they cannot cover the later clicks.
        wait(2000)
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        return a
    }

    /**
     * Returns the view and all its descendants depth-first, parent before children, so spinners,
     * buttons and lists can be found without knowing their ids.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Returns whatever fragment sits in content_frame one second after the menu action; !! throws
     * if none was placed.
     */
    private fun open(main: MainActivity, nav: Int): Fragment {
        main.navigationView.menu.performIdentifierAction(nav, 0)
        wait(1000)
        return main.supportFragmentManager.findFragmentById(R.id.content_frame)!!
    }

    /** Picks item [pos] in the report's car spinner as a person does: tap, tap the row, close. */
    private fun pick(v: View, pos: List<Int>) {
        v.performClick()
        // The spinner's click is expected to show a dialog, and the latest shown dialog is taken
        // to be it.
        val d = ShadowDialog.getLatestDialog()
        val list = all(d.window!!.decorView).first { it is ListView } as ListView
        // A multi-select spinner gets [0, 1], so two rows are clicked; the dialog is dismissed
        // only if those clicks left it open.
        pos.forEach { list.performItemClick(null, it, 0) }
        if (d.isShowing) d.dismiss()
        wait(100)
    }

    /** Loads the report (car 0, or "all" and car 0, picked) and returns the rows its adapter shows; -1 when "no data" shows. */
    private fun load(main: MainActivity, nav: Int, setup: (View) -> Unit = {}): Int {
        val v = open(main, nav).requireView()
        // The first search spinner with an adapter is treated as the car picker; a report without
        // one skips picking.
        all(v).firstOrNull { (it is SingleSpinnerSearch || it is MultiSpinnerSearch) && (it as Spinner).adapter != null }
            ?.let { pick(it, if (it is MultiSpinnerSearch) listOf(0, 1) else listOf(0)) }
        setup(v)
        // The load button is found by the btnLoadData prefix of its resource entry name, because
        // each report uses its own id, such as btnLoadData1 or btnLoadData3.
        all(v).firstOrNull { it is Button && it.id != View.NO_ID && main.resources.getResourceEntryName(it.id).startsWith("btnLoadData") }?.performClick()
        val rv = all(v).first { it is RecyclerView } as RecyclerView
        val none = v.findViewById<View>(R.id.txt_nodata)
        // && binds tighter than ||, so this stops on any rows, or on the no-data view shown with
        // no dialog still open; otherwise it gives up after 8 s.
        wait { (rv.adapter?.itemCount ?: 0) > 0 || none?.visibility == View.VISIBLE && ShadowDialog.getShownDialogs().none { it.isShowing } }
        // Measuring and laying out at 1080×4000 makes the RecyclerView create and bind holders for
        // its visible rows.
        rv.measure(1080, 4000); rv.layout(0, 0, 1080, 4000)
        val n = rv.adapter?.itemCount ?: 0
        // For example, 0 rows with no-data visible gives -1, and 0 rows with no-data hidden gives
        // 0; the n > 0 checks reject both.
        return if (n == 0 && none?.visibility == View.VISIBLE) -1 else n
    }

    /**
     * Reuses one main activity for every listed report. It fails with the report's resource name
     * and row count on the first report that shows no rows.
     */
    private fun assertRows(navs: List<Int>) {
        val main = main()
        for (nav in navs) {
            val n = load(main, nav)
            assertTrue(main.resources.getResourceEntryName(nav) + ": " + n, n > 0)
        }
    }

    @Test
    fun singleVehicleReportsShowRows() = assertRows(listOf(R.id.nav_baocao_hanhtrinh, R.id.nav_baocao_tocdo, R.id.nav_baocao_lichsu_nhienlieu))

    @Test
    fun multiVehicleReportsShowRows() = assertRows(listOf(R.id.nav_baocao_quatocdo, R.id.nav_baocao_dungdo, R.id.nav_baocao_thoigianlai,
        R.id.nav_baocao_theoxe, R.id.nav_baocao_nhienlieu, R.id.nav_baocao_nhienlieu_hientai, R.id.nav_baocao_tiepnhienlieu,
        R.id.nav_baocao_rut_nhienlieu, R.id.nav_baocao_thoigian_lamviec, R.id.nav_baocao_diem_kiemsoat, R.id.nav_baocao_onoff_dieuhoa,
        R.id.nav_baocao_nhienlieu_dfm, R.id.nav_baocao_nhietdo))

    @Test
    fun reportsWithoutInputShowRows() = assertRows(listOf(R.id.nav_baocao_thongtinxe, R.id.nav_baocao_mat_tinhieu, R.id.nav_baocao_truycap))

    /** Loads the report and returns the first row that [pick] takes, with the text the row shows in view [id]. */
    private fun <T> shownRow(nav: Int, id: Int, pick: (T) -> Boolean): Pair<T, String> {
        val main = main()
        // More than one item is required because the row for list index i is looked up at adapter
        // position i + 1.
        assertTrue(load(main, nav) > 1)
        val rv = all(main.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView()).first { it is RecyclerView } as RecyclerView
        @Suppress("UNCHECKED_CAST")
        val rows = rv.adapter!!.javaClass.getDeclaredField("listReport").apply { isAccessible = true }.get(rv.adapter) as List<T>
        // If no row matches, i is -1 and rows[i] throws.
        val i = rows.indexOfFirst(pick)
        rv.scrollToPosition(i + 1); rv.measure(1080, 4000); rv.layout(0, 0, 1080, 4000)
        return rows[i] to rv.findViewHolderForAdapterPosition(i + 1)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun overspeedRowShowsWhereTheRunStarted() {
        // Only a row whose start and end longitudes differ can show whether the start or the end
        // coordinates are displayed.
        val (row, shown) = shownRow<Report3>(R.id.nav_baocao_quatocdo, R.id.txtLatlng3) { it.startLng != it.endLng }
        assertEquals("${row.startLat} ${row.startLng}", shown)
    }

    @Test
    fun lostSignalReportOutlivesALateFailureAndRotation() {
        val main = main()
        assertTrue(load(main, R.id.nav_baocao_mat_tinhieu) > 0)
        fun go(nav: Int) { main.navigationView.menu.performIdentifierAction(nav, 0); main.supportFragmentManager.executePendingTransactions() }
        // the server fails after another screen took the report's place
        go(R.id.nav_huong_dan)
        // The server is stopped only after the guide screen has replaced the report.
        Host.server.stop()
        // Opening the report and leaving at once lets its request fail while another fragment is
        // in its place.
        go(R.id.nav_baocao_mat_tinhieu)
        go(R.id.nav_huong_dan)
        wait(2000)
        // a rotation rebuilds the report fragment through its no-arg constructor
        open(main, R.id.nav_baocao_mat_tinhieu)
        // recreate rebuilds the activity and its fragments. The test passes if nothing throws on
        // the way and the old instance ends destroyed.
        main.recreate()
        wait(2000)
        assertTrue(main.isDestroyed)
    }

    @Test
    fun noCarChosenShowsNoDataAndOfflineOnlyToasts() {
        val main = main()
        val v = open(main, R.id.nav_baocao_quatocdo).requireView()
        // With no car picked, pressing load is expected to show the no-data view and a dialog.
        v.findViewById<View>(R.id.btnLoadData3).performClick()
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.txt_nodata).visibility)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Clearing the shadow's active network leaves the app no connection, so the journey
        // report's load press is expected to toast no_internet.
        shadowOf(main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        open(main, R.id.nav_baocao_hanhtrinh).requireView().findViewById<View>(R.id.btnLoadData1).performClick()
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun plateDialogTicksChooseTheReportedCars() {
        val main = main()
        for (nav in listOf(R.id.nav_baocao_onoff_dieuhoa, R.id.nav_baocao_nhienlieu_dfm, R.id.nav_baocao_nhienlieu)) {
            // The car spinner is picked first, then setup ticks the first plate in the layout3
            // dialog and confirms, and only then is load pressed.
            val n = load(main, nav) { v ->
                v.findViewById<View>(R.id.layout3).performClick()
                val d = ShadowDialog.getLatestDialog() as android.app.AlertDialog
                d.listView.performItemClick(null, 0, 0)
                d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            }
            assertTrue(main.resources.getResourceEntryName(nav) + ": " + n, n > 0)
        }
    }

    @Test
    fun dfmFuelPerHourCountsWorkingSeconds() {
        val (row, shown) = shownRow<ReportFuelDFM>(R.id.nav_baocao_nhienlieu_dfm, R.id.textFuelPer1H) { it.WorkingTime > 0 && it.Fuel > 0 }
        // For example, Fuel 6 and WorkingTime 7200 give 6 × 3600 / 7200 = 3, which the row must
        // show as "3.00".
        assertEquals(DecimalFormat("####0.00").format(row.Fuel * 3600 / row.WorkingTime), shown)
    }
}
