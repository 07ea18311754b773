/*
 * Runs the app's main user journeys under Robolectric: each test reaches a screen from the splash
 * activity, through the login form when no saved login exists, then taps real views and checks the
 * screens started, list rows, cache files, toasts, dialogs, notifications and map markers. The
 * cache file vcsgsht.cache decides where splash leads, so tests delete or blank it to force the
 * login form. Anything waiting on replies or delayed posts goes through wait, which advances the
 * main looper clock in 100 ms steps until a condition holds or the time runs out.
 */
package com.eltavio.gsht

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.widget.TextView
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import com.eltavio.gsht.activitys.LoginActivity
import com.eltavio.gsht.activitys.MainActivity
import com.eltavio.gsht.activitys.MapsActivity
import com.eltavio.gsht.activitys.SplashActivity
import com.eltavio.gsht.activitys.ThongTinActivity
import com.eltavio.gsht.activitys.MapHanhTrinhActivity
import com.eltavio.gsht.activitys.BaoCaoActivity
import com.eltavio.gsht.activitys.Gallery2Activity
import com.eltavio.gsht.activitys.ChangeDriverActivity
import com.eltavio.gsht.helper.Helper
import com.eltavio.gsht.lib.Constants
import com.eltavio.gsht.model.CarInfo
import com.eltavio.gsht.lib.VideoPlayerActivity
import com.eltavio.gsht.network.NetworkManager
import android.widget.ListView
import android.widget.VideoView
import org.robolectric.shadows.ShadowVideoView
import com.eltavio.gsht.fragment.ViTriFragment
import com.eltavio.gsht.fragment.roadmap.RoadMapAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.google.android.gms.maps.model.LatLng
import com.eltavio.gsht.fragment.CarWarningFragment
import com.quatezo.tracking.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import android.os.Looper
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LegacyJobsTest {
    @Before fun server() { Host.server }
    @After fun leave() = Host.leave()

    /** Host.idleUntil that also moves the looper clock, so the app's postDelayed steps run. */
    private fun wait(ms: Long = 8000, done: () -> Boolean = { false }) =
        Host.idleUntil(ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    /**
     * Waits up to 8 s for an intent naming a component, starts it and returns the new activity; if
     * none comes, the given activity is returned, which is how a failed login stays on
     * LoginActivity. Intents without a component never end the wait.
     */
    private fun follow(a: Activity): Activity {
        var next: Intent? = null
        wait { next = Host.nextStarted()?.takeIf { it.component != null }; next != null }
        return next?.let { Host.start(it) } ?: a
    }

    /**
     * Lands on LoginActivity or MainActivity depending on the saved login in the cache.
     */
    private fun splash() = follow(Host.start(Intent(Host.app, SplashActivity::class.java)))

    /**
     * Needs no saved login, since splash must open the login form; the default account is admin
     * with password 123456.
     */
    private fun login(user: String = "admin", pass: String = "123456"): Activity {
        val login = splash()
        assertTrue(login.javaClass.name, login is LoginActivity)
        Host.type(login, R.id.edtUserName, user)
        Host.type(login, R.id.edtPassword, pass)
        login.findViewById<View>(R.id.btnLogin).performClick()
        return follow(login)
    }

    /**
     * A failed login returns LoginActivity and the cast throws; the extra 3 s lets the main
     * screen's delayed work run.
     */
    private fun main(user: String = "admin") = (login(user) as MainActivity).also { wait(3000) }

    /**
     * Laying out at a fixed 1080 by 4000 px makes the list bind holders for the rows that fit, so
     * findViewHolderForAdapterPosition can find them; the count is the adapter's, off-screen rows
     * included, and 0 with no adapter.
     */
    private fun rows(rv: RecyclerView): Int { rv.measure(1080, 4000); rv.layout(0, 0, 1080, 4000); return rv.adapter?.itemCount ?: 0 }

    /**
     * Fires the drawer item as if chosen, then gives the new screen 1.5 s.
     */
    private fun nav(main: MainActivity, id: Int) { main.navigationView.menu.performIdentifierAction(id, 0); wait(1500) }

    private fun dialogText(): String = ShadowDialog.getLatestDialog()?.let { texts(it.window!!.decorView).joinToString(" ") } ?: ""

    /**
     * Depth-first; Button and EditText count too, as they are TextViews.
     */
    private fun texts(v: View): List<String> = when {
        v is android.widget.TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * After a login the cache holds the session and the plate list, and a later splash start goes
     * straight to the main screen from them.
     */
    @Test
    fun logInWritesCacheAndNextStartLogsInFromIt() {
        val main = main()
        assertTrue(File(main.cacheDir, "vcsgsht.cache").readText().startsWith("1/G01/admin/"))
        assertTrue(File(main.cacheDir, "listcarplate.cache").readText().contains("29A-123.45"))
        assertEquals("admin", main.findViewById<android.widget.TextView>(R.id.textUserName).text.toString())
        nav(main, R.id.nav_huong_dan)
        // on a Wi-Fi-only tablet, which has no mobile network info
        val cm = shadowOf(main.getSystemService(ConnectivityManager::class.java))
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        // No mobile entry at all, only an active Wi-Fi one; splash must still read the cache and
        // open MainActivity.
        cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi); cm.setActiveNetworkInfo(wifi)
        assertTrue(splash() is MainActivity)
        var replied = false
        // login returns the user object at once; its userName is checked only after onSuccess has
        // set replied.
        val user = NetworkManager(main).login("viewer", "123456", object : NetworkManager.INetworkListener {
            override fun onSuccess() { replied = true }
            override fun onFailure() {}
        })
        // wait returns whether the condition held in time, so it can be asserted.
        assertTrue(wait { replied })
        assertEquals("viewer", user.userName)
    }

    @Test
    fun badLoginStaysAndEmptyCacheGoesToLogin() {
        val login = login("admin", "wrong")
        // A bad login shows this toast, stays on LoginActivity and writes no cache file.
        assertTrue(login is LoginActivity)
        assertEquals("Sai tên đăng nhập hoặc mật khẩu", ShadowToast.getTextOfLatestToast())
        assertFalse(File(login.cacheDir, "vcsgsht.cache").exists())
        // An empty cache file counts as no saved login.
        File(login.cacheDir, "vcsgsht.cache").writeText("")
        assertTrue(splash() is LoginActivity)
    }

    /**
     * Every dialog shown during the test with its texts joined; closed dialogs stay listed, so
     * callers check isShowing.
     */
    private fun shown() = ShadowDialog.getShownDialogs().map { it to texts(it.window!!.decorView).joinToString(" ") }

    /** L3: the warning check that runs on start (then every 5 min): one dialog per speeding car, one for driving time. */
    @Test
    fun homeWarnsOfOverspeedAndDrivingTime() {
        val main = login() as MainActivity
        val over = "Xe 29C-678.90 chạy quá tốc độ 88/70 km/h"
        // The driving-time dialog is found by its summary phrase, and its count read from the
        // message: "Có 2 xe cần cảnh báo!" gives n = "2", which the drawer badge and the single
        // notification must repeat.
        assertTrue(wait { shown().any { it.first.isShowing && "cần cảnh báo" in it.second } })
        val (drive, msg) = shown().first { "cần cảnh báo" in it.second }
        val n = Regex("Có (\\d+) xe cần cảnh báo!").find(msg)!!.groupValues[1]
        assertTrue(shown().toString(), shown().any { over in it.second })
        assertEquals(n, (main.navigationView.menu.findItem(R.id.nav_doi_lai).actionView as TextView).text.toString())
        val nm = shadowOf(main.getSystemService(NotificationManager::class.java))
        assertEquals("Có $n xe cần cảnh báo!", nm.allNotifications.single().extras.getString(Notification.EXTRA_TEXT))
        (drive as android.app.AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Confirming that dialog opens the warnings fragment in the content frame.
        wait { main.supportFragmentManager.findFragmentById(R.id.content_frame) is CarWarningFragment }
        val rv = frag(main).findViewById<RecyclerView>(R.id.listRecycleCar)
        assertTrue(wait { rows(rv) > 0 && Host.texts(main).contains("29C-678.90") })
        // Every dialog, including the untouched overspeed one, must close within 15 s.
        assertTrue(wait(15000) { shown().none { it.first.isShowing } })
        // With the cache gone, the next login() goes through the form again.
        File(main.cacheDir, "vcsgsht.cache").delete()
        // Only dialogs shown after this count belong to the viewer session checked below.
        val before = shown().size
        val viewer = login("viewer") as MainActivity // no speeding car, no card-writing right
        assertTrue(wait { !viewer.navigationView.menu.findItem(R.id.nav_doi_lai).isVisible })
        wait(3000)
        assertTrue(shown().drop(before).none { "Cảnh báo" in it.second })
    }

    @Test
    fun vehicleListSearchesAndOpensMapAndDetails() {
        val main = main()
        val rv = ViTriFragment.listRecycleCar!!
        wait { rows(rv) > 0 }
        val all = rows(rv)
        assertTrue(Host.texts(main).toString(), Host.texts(main).any { it.contains("29A-123.45") })
        (main.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.findItem(R.id.action_search).actionView as androidx.appcompat.widget.SearchView).setQuery("29A", false)
        // The plate filter must leave between 1 row and one fewer than the unfiltered count.
        wait { rows(ViTriFragment.listRecycleCar!!) in 1 until all }
        val rv2 = ViTriFragment.listRecycleCar!!
        wait { rows(rv2) == 1 && rv2.findViewHolderForAdapterPosition(0) != null }
        assertEquals(1, rows(rv2))
        rv2.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Built through a Robolectric controller rather than Host.start, so it can be paused,
        // stopped and destroyed before the test goes on.
        val ctl = Robolectric.buildActivity(MapsActivity::class.java, Host.nextStarted()!!).setup()
        assertTrue(wait { ctl.get().mMap.markers.isNotEmpty() })
        ctl.pause().stop().destroy()
        // The row's info icon opens a bottom dialog whose detail entry starts ThongTinActivity for
        // that car.
        rv2.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgInfoVehicle).performClick()
        ViTriFragment.mBottomDialogNotificationAction!!.findViewById<View>(R.id.vitri_txt_chitiet)!!.performClick()
        val info = Host.start(Host.nextStarted()!!) as ThongTinActivity
        wait { Host.texts(info).any { it.contains("RL4BT9F31K5012345") } }
        assertTrue(Host.texts(info).toString(), Host.texts(info).any { it.contains("29A-123.45") })
        // a car parked for 30 days
        val helper = Helper(main)
        // secondNumber is in seconds, 30 × 86400 = 2,592,000, while returnEasyViewTime takes
        // milliseconds, 2,592,000,000, which needs a Long as it passes Int's 2,147,483,647.
        assertEquals("Đỗ " + helper.returnEasyViewTime(30L * 86400 * 1000), helper.getCarStatus(CarInfo().apply { secondNumber = 30 * 86400 }))
    }

    @Test
    fun vehicleListRefreshesAgainAfterPause() {
        val main = main()
        val rv = ViTriFragment.listRecycleCar!!
        wait { rows(rv) > 0 }
        val vitri = main.supportFragmentManager.findFragmentById(R.id.content_frame)!!
        val sum = vitri.requireView().findViewById<TextView>(R.id.carsum)
        // Capping the fragment at STARTED pauses it; clearing the count then shows whether
        // resuming writes it again.
        main.supportFragmentManager.beginTransaction().setMaxLifecycle(vitri, Lifecycle.State.STARTED).commitNow()
        sum.text = ""
        main.supportFragmentManager.beginTransaction().setMaxLifecycle(vitri, Lifecycle.State.RESUMED).commitNow()
        // the periodic refresh, which writes the car count, runs again
        assertTrue(wait { sum.text.isNotEmpty() })
    }

    @Test
    fun offlineRowTapOnlyToasts() {
        val main = main()
        val rv = ViTriFragment.listRecycleCar!!
        wait { rows(rv) > 0 }
        shadowOf(main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // With no active network, a row tap must show the no_internet toast and start no screen.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(main.getString(R.string.no_internet), ShadowToast.getTextOfLatestToast())
        assertEquals(null, Host.nextStarted())
    }

    @Test
    fun logOutBlanksCacheAndOpensLogin() {
        val main = main()
        nav(main, R.id.nav_logout)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        wait()
        assertEquals(LoginActivity::class.java.name, Host.nextStarted()!!.component!!.className)
        // Logging out blanks the cache rather than deleting it, and a blank file sends splash to
        // the login form.
        assertEquals("", File(main.cacheDir, "vcsgsht.cache").readText())
        assertTrue(splash() is LoginActivity)
    }

    /**
     * The view of whatever fragment the content frame holds; throws when it holds none.
     */
    private fun frag(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.content_frame)!!.requireView()

    /**
     * The view and all its descendants, parents before children.
     */
    private fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Assumes the spinner shows its choices in a dialog holding a ListView; picks the first entry
     * and closes the dialog if the pick left it open.
     */
    private fun pickFirst(spinner: View) {
        spinner.performClick()
        val d = ShadowDialog.getLatestDialog()
        (all(d.window!!.decorView).first { it is ListView } as ListView).performItemClick(null, 0, 0)
        if (d.isShowing) d.dismiss()
        wait(200)
    }

    @Test
    fun tripHistoryListsPointsAndReplaysThemOnMap() {
        val main = main()
        nav(main, R.id.nav_xem_lai)
        val v = frag(main)
        pickFirst(v.findViewById(R.id.spinCarPlate))
        v.findViewById<View>(R.id.viewSchedulerHour).performClick()
        // The first picker's confirm opens the second, so the latest dialog is read each time:
        // start 00:00, then end 23:59, the whole day.
        for ((h, m) in listOf(0 to 0, 23 to 59)) (ShadowDialog.getLatestDialog() as android.app.TimePickerDialog).run {
            updateTime(h, m); getButton(android.app.TimePickerDialog.BUTTON_POSITIVE).performClick() }
        val rv = v.findViewById<RecyclerView>(R.id.recyclerCarSignal)
        wait { rows(rv) > 2 }
        assertTrue(Host.texts(main).toString(), rows(rv) > 2)
        // Every page in, the list's last row is the trip's last point: the replay opens on it.
        val adapter = rv.adapter as RoadMapAdapter
        // Scrolling to the end loads the next page until the load-more module reports End, so
        // adapter.data then holds every point.
        wait { rv.scrollToPosition(adapter.itemCount - 1); rows(rv); adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        // Header rows come first: with 1 header and 40 points the last point is at position 40.
        val last = adapter.headerLayoutCount + adapter.data.size - 1
        rv.scrollToPosition(last); rows(rv)
        rv.findViewHolderForAdapterPosition(last)!!.itemView.performClick()
        var next: Intent? = null
        wait { next = Host.nextStarted(); next != null }
        val replay = Host.start(next!!) as MapHanhTrinhActivity
        // The replay map is a platform MapFragment, found through the platform fragmentManager.
        val map = (replay.fragmentManager.findFragmentById(R.id.mapHanhTrinh) as com.google.android.gms.maps.MapFragment).map
        assertTrue(wait { map.markers.isNotEmpty() })
        // The last marker placed must sit on the trip's last point.
        assertEquals(adapter.data.last().run { LatLng(lat, lng) }, map.markers.last().position)
    }

    @Test
    fun perVehicleReportScreenLoadsChosenReport() {
        val main = main()
        val rv = ViTriFragment.listRecycleCar!!
        wait { rows(rv) > 0 }
        // The row's info icon opens the bottom dialog; its report entry starts BaoCaoActivity.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgInfoVehicle).performClick()
        ViTriFragment.mBottomDialogNotificationAction!!.findViewById<View>(R.id.vitri_txt_baocao)!!.performClick()
        val rep = Host.start(Host.nextStarted()!!) as BaoCaoActivity
        pickFirst(rep.findViewById(R.id.spinReportType))
        rep.findViewById<View>(R.id.btnLoadData1).performClick()
        val list = rep.findViewById<RecyclerView>(R.id.rcv1)
        wait { rows(list) > 0 }
        assertTrue(rows(list) > 0)
    }

    @Test
    fun vehicleImagesOpenGallery() {
        val main = main()
        nav(main, R.id.nav_hinh_anh)
        val v = frag(main)
        pickFirst(v.findViewById(R.id.spinCarPlate))
        v.findViewById<View>(R.id.btnLoadData).performClick()
        val rv = v.findViewById<RecyclerView>(R.id.recyclerCarSignal)
        // More than one row, so the tapped row at position 1 exists; it opens Gallery2Activity.
        wait { rows(rv) > 1 }
        assertTrue(rows(rv) > 1)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val gallery = Host.start(Host.nextStarted()!!) as Gallery2Activity
        wait(2000)
        assertTrue(Host.texts(gallery).toString(), gallery.findViewById<View>(R.id.scroll_gallery_view).isShown)
    }

    @Test
    fun drivingTimeWarningChangesDriver() {
        val main = main()
        nav(main, R.id.nav_doi_lai)
        val rv = frag(main).findViewById<RecyclerView>(R.id.listRecycleCar)
        wait { rows(rv) > 0 }
        // The row's action button starts ChangeDriverActivity for that car.
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.wn_button).performClick()
        val change = Host.start(Host.nextStarted()!!) as ChangeDriverActivity
        val drivers = change.findViewById<ListView>(R.id.listDriver)
        wait { (drivers.adapter?.count ?: 0) > 0 }
        // Picking a driver asks for confirmation; accepting must end the activity and show the
        // toast below.
        drivers.performItemClick(null, 0, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        wait { change.isFinishing }
        assertEquals("Đã ghi thẻ lái xe", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun changedPasswordLogsInNextTime() {
        val main = main()
        nav(main, R.id.nav_tien_ich)
        frag(main).findViewById<View>(R.id.layoutUserPass).performClick()
        val d = ShadowDialog.getLatestDialog()
        // The old password is the default; the new one, typed twice, contains a slash, and the
        // final login must still accept it.
        d.findViewById<android.widget.EditText>(R.id.editOldPass).setText("123456")
        d.findViewById<android.widget.EditText>(R.id.editNewPass).setText("65/4321")
        d.findViewById<android.widget.EditText>(R.id.editNewPass2).setText("65/4321")
        d.findViewById<View>(R.id.btnXacNhan).performClick()
        assertTrue(wait { ShadowToast.showedToast("Đổi mật khẩu thành công") })
        // sent again, then the dialog closed with back and another screen opened before the reply comes
        frag(main).findViewById<View>(R.id.layoutUserPass).performClick()
        // The second request sets all three fields to the new password, then the dialog is
        // cancelled and the guide opened before any reply; the late reply must not break the app.
        val again = ShadowDialog.getLatestDialog()
        listOf(R.id.editOldPass, R.id.editNewPass, R.id.editNewPass2).forEach { again.findViewById<android.widget.EditText>(it).setText("65/4321") }
        again.findViewById<View>(R.id.btnXacNhan).performClick()
        again.cancel()
        main.navigationView.menu.performIdentifierAction(R.id.nav_huong_dan, 0)
        // Runs the fragment swap now instead of on a later looper pass.
        main.supportFragmentManager.executePendingTransactions()
        wait(2000)
        // With the cache gone, login() uses the form, so the new password is what gets checked.
        File(main.cacheDir, "vcsgsht.cache").delete()
        assertTrue(login("admin", "65/4321") is MainActivity)
    }

    @Test
    fun guideShows() {
        val main = main()
        nav(main, R.id.nav_huong_dan)
        assertTrue(Host.texts(main).toString(), Host.texts(main).any { it.contains("Xem lại hành trình") })
    }

    @Test
    fun videoPlayerPlaysGivenUrl() {
        // A loopback address; the test only compares the URI the player was given.
        val url = "http://127.0.0.1:90/files/v.mp4"
        val a = Host.start(Intent(Host.app, VideoPlayerActivity::class.java).putExtra(Constants.URL, url))
        val video = shadowOf(a.findViewById<VideoView>(R.id.videoView))
        assertEquals(url, video.videoURIString)
        // The prepared callback is fired by hand with null for the player, so the activity's
        // listener must start playback without using that argument.
        video.onPreparedListener.onPrepared(null)
        assertEquals(ShadowVideoView.START, video.currentVideoState)
    }
}
