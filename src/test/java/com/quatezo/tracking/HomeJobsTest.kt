/*
 * Tests the tracking app's home screen against the stub server: the vehicle list and its status
 * filter, paging, timed refresh, empty and error views, the update prompt, search, vehicle detail
 * and the SD card warning. home() logs in, waits for HomeFragment and then for its list to fill.
 * filter(), click() and dialog() act through the views a person would tap. Lists are laid out at
 * 1080×4000 before holders are looked up, because holders exist only for rows that were laid out.
 * RxJavaPlugins is reset after each test because one test replaces the computation scheduler with
 * a TestScheduler.
 */
package com.quatezo.tracking

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.ui.component.detail.VehicleDetailFragment
import com.quatezo.tracking.ui.component.detail.adapter.VehicleDetailAdapter
import com.quatezo.tracking.ui.component.home.detail.HomeFragment
import com.quatezo.tracking.ui.component.home.search.SearchVehicleFragment
import com.quatezo.tracking.ui.component.home.vehicle.alert.WarningVehicleSdCardFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.utils.widget.ErrorEmptyView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    @Before fun server() { Host.server }
    @After fun rx() = RxJavaPlugins.reset()

    /**
     * Returns the last fragment of type T anywhere in the activity's fragment tree, nested ones
     * included, or null.
     */
    private inline fun <reified T : Fragment> frag(a: FragmentActivity) = Host.fragments(a.supportFragmentManager).filterIsInstance<T>().lastOrNull()
    /**
     * Idles until such a fragment has a view; if none does within 8 s, the !! throws.
     */
    private inline fun <reified T : Fragment> await(a: FragmentActivity) = Host.idleUntil { frag<T>(a)?.view != null }.let { frag<T>(a)!! }
    private fun rv(f: Fragment, id: Int) = f.requireView().findViewById<RecyclerView>(id).also { lay(it) }
    /**
     * EXACTLY specs force the full 1080×4000 size whatever the view's layout params ask for.
     */
    private fun lay(v: View) { v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY)); v.layout(0, 0, 1080, 4000) }
    @Suppress("UNCHECKED_CAST")
    private fun plates(rv: RecyclerView) = ((rv.adapter as com.chad.library.adapter.base.BaseQuickAdapter<VehicleStatus, *>).data).map { it.carPlate }
    /**
     * Lays out, scrolls, then lays out again so the target row has a holder, taps it, and idles
     * 300 ms for the app to react.
     */
    private fun click(rv: RecyclerView, i: Int) { lay(rv); rv.scrollToPosition(i); lay(rv); rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick(); Host.idleUntil(300) }
    /**
     * Waits up to 20 s for a showing dialog whose visible text contains text. Returns null on
     * timeout; a dialog that is not a MaterialDialog fails the cast.
     */
    private fun dialog(text: String): MaterialDialog? { var d: Dialog? = null; Host.idleUntil(20000) { d = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && Host.texts(it.window!!.decorView).any { t -> text in t } }; d != null }; return d as MaterialDialog? }
    private fun home(user: String = "admin"): Pair<FragmentActivity, HomeFragment> {
        val main = Host.login(user) as FragmentActivity
        val home = await<HomeFragment>(main)
        assertTrue(Host.idleUntil { plates(rv(home, R.id.homeRV)).isNotEmpty() })
        return main to home
    }
    /**
     * Tapping the toolbar title opens a drop-down whose menu rows pick a status filter; these
     * tests use 0 for all vehicles and 4 for over speed.
     */
    private fun filter(home: HomeFragment, i: Int) {
        home.requireView().findViewById<View>(R.id.viewToolbarTitle).performClick()
        click(home.requireView().findViewById<View>(R.id.menuDropDown).findViewById(com.eltavio.gsht.R.id.rvMenu), i)
    }
    /**
     * Throws if the clipboard holds no clip.
     */
    private fun clip() = (Host.app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    @Test
    fun vehicleListShowsEachVehicleAndFiltersByStatus() {
        val (main, home) = home()
        val list = rv(home, R.id.homeRV)
        // The admin account's data yields these six vehicles in this order.
        assertEquals(listOf("29A-123.45", "29C-678.90", "30E-246.80", "30F-135.79", "29H-112.23", "29LD-999.99"), plates(list))
        val row = Host.texts(list.findViewHolderForAdapterPosition(0)!!.itemView)
        assertTrue(row.toString(), row.containsAll(listOf("29A-123.45", "42Km/h", "Phố Kim Mã, Ba Đình, Hà Nội")))
        assertNotNull(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.widget.ImageView>(R.id.imgVehicle).drawable)
        assertTrue(Host.texts(main).contains("Tất cả xe (6)"))
        filter(home, 4) // over speed
        assertTrue(Host.idleUntil { plates(list) == listOf("29C-678.90") })
        // The title's count follows the filter, here one over-speed vehicle.
        assertTrue(Host.texts(main).toString(), Host.texts(main).contains("Xe quá tốc độ (1)"))
    }

    @Test
    fun loadMoreAtTheEndReachesTheLastPage() {
        val (_, home) = home()
        val list = rv(home, R.id.homeRV)
        assertEquals(7, list.adapter!!.itemCount) // six rows and the load-more footer
        list.scrollToPosition(6); lay(list) // scrolling to the footer asks for the next page, which is empty
        // Waits for the footer to go, which leaves just the six rows.
        assertTrue(Host.idleUntil { list.adapter!!.itemCount == 6 })
        assertEquals(6, plates(list).size)
    }

    @Test
    fun listRefreshesOnItsTimerOnlyWhileTheHomeTabIsShown() {
        val (main, home) = home()
        val clock = TestScheduler()
        // From here, Schedulers.computation() returns the test clock, so timers created
        // afterwards, such as those started on a tab change, move only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        val list = rv(home, R.id.homeRV)
        // first() is compared by identity: a reload replaces the row objects, so a different
        // object at index 0 means the list was refreshed.
        fun first() = (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data[0]
        nav.selectedItemId = R.id.navigation_trips
        Host.idleUntil(300); clock.advanceTimeBy(1, TimeUnit.SECONDS)
        val shown = first()
        // 30 virtual seconds is three refresh periods, yet the row object must stay the same while
        // Trips is shown.
        clock.advanceTimeBy(30, TimeUnit.SECONDS); Host.idleUntil(1500)
        assertSame(shown, first()) // no refresh while another tab is shown
        nav.selectedItemId = R.id.navigation_home
        Host.idleUntil(300); clock.advanceTimeBy(1, TimeUnit.SECONDS)
        assertTrue(Host.idleUntil { first() !== shown }) // back on Home: reloaded at once
        val again = first()
        clock.advanceTimeBy(10, TimeUnit.SECONDS)
        assertTrue(Host.idleUntil { first() !== again }) // and every 10 s
        assertEquals(6, plates(list).size)
    }

    @Test
    fun emptyFilterAndServerErrorShowTheirViewsAndTapReloads() {
        val (main, home) = home("viewer")
        // The viewer account holds three vehicles, none over speed.
        filter(home, 4) // none of the viewer's vehicles is over speed
        assertTrue(Host.idleUntil { Host.texts(main).contains("Không có xe nào") })
        // With the server stopped, switching back to all vehicles must fail and show the error
        // view.
        Host.server.stop()
        filter(home, 0)
        var error: ErrorEmptyView? = null
        // Waits until a shown ErrorEmptyView exists and its title text is among the visible texts.
        assertTrue(Host.idleUntil { error = (home as Fragment).let { f -> find(f.requireView()) }; error != null && Host.texts(main).contains(error!!.tvTitle.text.toString()) })
        // Host.server is read again so that the stub server is back before the error view is
        // tapped to reload.
        Host.server
        error!!.performClick()
        assertTrue(Host.idleUntil { plates(rv(home, R.id.homeRV)) == listOf("29A-123.45", "30E-246.80", "30F-135.79") })
    }
    /**
     * Depth-first search for the first ErrorEmptyView that is shown.
     */
    private fun find(v: View): ErrorEmptyView? = if (v is ErrorEmptyView && v.isShown) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun updatePromptShowsOnFirstCheckThenEveryThird() {
        val main = Host.login() as FragmentActivity
        // The first check after login prompts at once, and Update is expected to open the store
        // listing through a market URI.
        val d = dialog("Cập nhật ứng dụng")!!
        d.getActionButton(WhichButton.POSITIVE).performClick()
        assertEquals("market://details?id=${Host.app.packageName}", Host.nextStarted()!!.data.toString())
        // Starts MainActivity three more times, counting update prompts on each start and then
        // dismissing every dialog. [0, 0, 1] means the second and third starts stay quiet and the
        // fourth prompts.
        val prompts = (2..4).map {
            val m = Host.start(Intent(Host.app, MainActivity::class.java)) as FragmentActivity
            await<HomeFragment>(m); Host.idleUntil(2500)
            ShadowDialog.getShownDialogs().count { it.isShowing && Host.texts(it.window!!.decorView).contains("Cập nhật ứng dụng") }.also { ShadowDialog.getShownDialogs().forEach { it.dismiss() } }
        }
        assertEquals(listOf(0, 0, 1), prompts)
        // a forced update: neither back nor Update closes the prompt
        await<HomeFragment>(main).viewModel.updateAppVersionLive.onNext(true)
        val forced = dialog("Cập nhật ứng dụng")!!
        forced.onBackPressed()
        forced.getActionButton(WhichButton.POSITIVE).performClick()
        assertTrue(forced.isShowing)
        main.finish()
    }

    @Test
    fun searchByPlateAndKeyboardHiddenOnLeaving() {
        val (main, home) = home()
        home.requireView().findViewById<View>(R.id.imbToolBaRight).performClick()
        val search = await<SearchVehicleFragment>(main)
        // setQuery with submit false filters as the text is typed.
        search.requireView().findViewById<SearchView>(R.id.searchView).setQuery("30E", false)
        assertTrue(Host.idleUntil { plates(rv(search, R.id.searchVehicleRV)) == listOf("30E-246.80") })
        main.onBackPressed(); Host.idleUntil(500)
        // After going back, the soft keyboard must be hidden and the bottom navigation shown
        // again.
        assertFalse(shadowOf(main.getSystemService(InputMethodManager::class.java)).isSoftInputVisible)
        assertTrue(main.findViewById<View>(R.id.bottomNavigation).isShown)
    }

    /**
     * Opens row 0's option menu, picks its first entry, and waits until the detail list has more
     * than five rows. It returns a map from each row's label (second) to its value (third); rows
     * with no items are dropped.
     */
    private fun detail(main: FragmentActivity, home: HomeFragment): Pair<RecyclerView, Map<String, String?>> {
        val list = rv(home, R.id.homeRV)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imbOption).performClick()
        click(dialog("Chi tiết xe")!!.getRecyclerView(), 0)
        val f = await<VehicleDetailFragment>(main)
        val rv = rv(f, R.id.vehicleDetailRV)
        assertTrue(Host.idleUntil { (rv.adapter as VehicleDetailAdapter).data.size > 5 })
        return rv to (rv.adapter as VehicleDetailAdapter).data.mapNotNull { it.items }.associate { it.second to it.third }
    }

    @Test
    fun vehicleDetailShowsDriverFuelSimExpiryAndCopiesSim() {
        val (main, home) = home()
        val (rv, rows) = detail(main, home)
        assertEquals("Nguyễn Văn An", rows["Lái xe"])
        assertEquals("0987000001", rows["Số SIM"])
        assertEquals("Bật", rows["Điều hòa"])
        assertTrue(rows.toString(), rows["Nhiên liệu"]!!.isNotBlank() && rows["Ngày hết hạn"]!!.isNotBlank())
        // Tapping the SIM row copies its value to the clipboard.
        click(rv, (rv.adapter as VehicleDetailAdapter).data.indexOfFirst { it.items?.second == "Số SIM" })
        assertEquals("0987000001", clip())
    }

    @Test
    fun viewerDoesNotSeeTheSimNumber() {
        val (main, home) = home("viewer")
        // For the viewer, the SIM row, if any, must not show the number the admin sees.
        assertNotEquals("0987000001", detail(main, home).second["Số SIM"])
    }

    @Test
    fun sdCardWarningListIsShownCopiedAndMailed() {
        val (main, _) = home()
        dialog("Có 1 xe lỗi thẻ nhớ")!!.getActionButton(WhichButton.POSITIVE).performClick() // asked 10 s after Home loads
        val f = await<WarningVehicleSdCardFragment>(main)
        assertTrue(Host.texts(f.requireView()).toString(), Host.texts(f.requireView()).containsAll(listOf("29C-678.90", "CAM002", main.getString(R.string.TookPhotoError))))
        // In the share menu, index 1 copies the plate list and index 0 mails it.
        fun share(i: Int) { f.requireView().findViewById<View>(R.id.imbToolBarRight).performClick(); click(dialog(main.getString(R.string.CopyList))!!.getRecyclerView(), i) }
        share(1)
        assertEquals("29C-678.90", clip())
        share(0)
        // Drains started intents until the chooser, which must wrap a SENDTO intent carrying the
        // plate list as its text.
        val mail = generateSequence { Host.nextStarted() }.first { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO to "29C-678.90", mail.action to mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
