/*
 * Exercises the camera and photo tab under Robolectric: VMS live channels and map playback,
 * recorded clip lists, downloads through DownloadHelper, the Downloaded list, and the photo
 * viewer. Before each test the shared download list is cleared and external storage is rooted at
 * the download folder's parent, so files written by a download can be served through FileProvider.
 * Helpers lay RecyclerViews out at phone width so rows bind, find dialogs by the text they show
 * among all shown dialogs, and reach a plate's clip list through the media list and the vehicle
 * picker. Server-side counters such as view time and download count are read back through camList,
 * which calls the app's own data source and blocks for the first result.
 */
package com.quatezo.tracking

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.jzvd.Jzvd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quatezo.tracking.data.local.model.DownloadEntity
import com.quatezo.tracking.data.remote.dto.VehicleStatus
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
import com.quatezo.tracking.ui.component.home.detail.HomeFragment
import com.quatezo.tracking.ui.component.downloading.DownloadingFragment
import com.quatezo.tracking.ui.component.downloading.downloaded.DownloadedFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.media.MediaFragment
import com.quatezo.tracking.ui.component.media.cam.track.CamMapFragment
import com.quatezo.tracking.ui.component.media.cam.track.map.MapSimpleVehicleFragment
import com.quatezo.tracking.ui.component.media.MediaModel
import com.quatezo.tracking.ui.component.media.preview.PreviewVideoFragment
import com.quatezo.tracking.ui.component.media.preview.custom.JZMediaExo
import com.quatezo.tracking.ui.component.media.stream.CamLiveFragment
import com.quatezo.tracking.ui.component.media.stream.vlc.VLCPlayerView
import com.quatezo.tracking.ui.component.photos.detail.PhotoDetailFragment
import com.quatezo.tracking.ui.component.photos.detail.full.ImageDetailFragment
import com.quatezo.tracking.ui.component.photos.main.PhotosFragment
import com.quatezo.tracking.utils.DownloadHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.util.ReflectionHelpers
import org.videolan.libvlc.MediaPlayer
import java.io.File
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {
    /**
     * DownloadHelper.downloads is static and outlives a test, so it is cleared here; this lets
     * .single() and [0] below refer to this test's download only.
     */
    @Before fun server() { Host.server; DownloadHelper.downloads.clear(); phoneStorage() }

    /** As on a phone, the public Download folder lies in the external storage (Robolectric keeps them apart), and
     *  FileProvider's static root cache, filled in an earlier test's sandbox folders, is dropped. */
    private fun phoneStorage() {
        // Roots external storage at the parent of DownloadHelper's folder, so the app's folder
        // lies under it.
        ShadowEnvironment.setExternalStorageDirectory(File(DownloadHelper.getDirPath()).parentFile!!.toPath())
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    private inline fun <reified T : Fragment> Activity.frag(): T? =
        Host.fragments((this as FragmentActivity).supportFragmentManager).filterIsInstance<T>().lastOrNull { it.view != null }

    /**
     * Fails with the missing type's name instead of a bare null error when the screen never
     * appears.
     */
    private inline fun <reified T : Fragment> Activity.await(): T {
        Host.idleUntil { frag<T>() != null }
        return frag<T>() ?: error("no ${T::class.simpleName}")
    }

    /**
     * Waits at most 15 s, and the test fails if cond never becomes true.
     */
    private fun wait(cond: () -> Boolean) = assertTrue(Host.idleUntil(15000, cond))

    /** The row view (or its child [id]) at [i], laid out as on a phone screen. */
    private fun row(rv: RecyclerView, i: Int, id: Int = 0): View {
        // An AT_MOST height of 20000 lets the list grow to fit its rows, so every position gets a
        // bound holder, not just the first screenful.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        val v = rv.findViewHolderForAdapterPosition(i)!!.itemView
        // An id of 0 means the whole row view rather than one of its children.
        return if (id == 0) v else v.findViewById(id)
    }

    private fun Fragment.rv(id: Int) = requireView().findViewById<RecyclerView>(id)
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** Opens the vehicle menu of a screen and taps [plate]. */
    private fun pick(f: Fragment, plate: String) {
        // The vehicle menu's id comes from the com.eltavio.gsht R class, not the app's own.
        val rv = f.rv(com.eltavio.gsht.R.id.rvMenu)
        // The menu's items are plain plate strings, so the row index is the plate's index in the
        // list.
        val i = data<String>(rv).indexOf(plate)
        // Fails with the plate as its message when the plate is not in the menu.
        assertTrue(plate, i >= 0)
        row(rv, i).performClick()
    }

    private fun tab(user: String): Activity {
        val main = Host.login(user)
        // The photo item hosts either the camera screen or the photos screen, depending on the
        // user.
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_photo
        return main
    }

    /**
     * Collects the text of every TextView depth-first, hidden ones included.
     */
    private fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()

    /** The shown dialog with [text] on it (other screens' dialogs may show meanwhile). */
    private fun dialog(text: String): View {
        var d: View? = null
        // Takes the last showing dialog with a text containing the given text, since the latest
        // dialog may belong to another screen. The match is by substring, so a longer formatted
        // message still counts.
        wait { d = ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }.lastOrNull { texts(it).any { t -> text in t } }; d != null }
        return d!!
    }

    /** Taps the item [text] of the shown dialog listing it. */
    private fun choose(text: String) {
        // Depth-first search for the first RecyclerView in the dialog's view tree.
        fun find(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val rv = find(dialog(text))!!
        (0 until rv.adapter!!.itemCount).map { row(rv, it) }.first { text in texts(it) }.performClick()
    }

    /**
     * T is only the caller's claim about the item type; a wrong T fails when an element is used,
     * not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> data(rv: RecyclerView) = (rv.adapter as BaseQuickAdapter<T, *>).data

    /** Opens the recorded-video screen from the camera tab and lists the clips of [plate]. */
    private fun clips(main: Activity, plate: String): Pair<PreviewVideoFragment, RecyclerView> {
        // Reuses an open PreviewVideoFragment. Otherwise it taps row 1 of the media list and lets
        // delayed steps run before waiting for the screen.
        val preview = main.frag<PreviewVideoFragment>() ?: run { row(main.await<MediaFragment>().rv(R.id.mediaRV), 1).performClick(); later(); main.await() }
        // The vehicle menu gets its adapter only once the vehicle list has loaded.
        wait { preview.rv(com.eltavio.gsht.R.id.rvMenu).adapter != null }
        pick(preview, plate)
        val list = preview.rv(R.id.historyVideosRV)
        // Waits until the chosen vehicle's clips have arrived.
        wait { data<Any>(list).isNotEmpty() }
        return preview to list
    }

    /**
     * blockingFirst holds the test thread until the first emission, giving the server's current
     * counters.
     */
    private fun camList(): List<VehiclesVMS> =
        Host.app.dataSource.getUserVehicleVMS(MediaModel.VehicleListRq.getPayloadRequest(Host.app.vcsTracking.user)).blockingFirst()

    /** Lets the main looper's clock reach the app's short postDelayed steps. */
    private fun later() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Host.idleUntil(500) }

    /**
     * Grants the permission on the application's shadow, so the app's permission check passes
     * without a prompt.
     */
    private fun grant(vararg p: String) = shadowOf(Host.app).grantPermissions(*p)

    @Test
    fun cameraTabLogsInToVmsAndPlaysLiveChannels() {
        // The cast is needed to call onNavigateToCamera directly.
        val main = tab("admin") as MainActivity
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        // An admin's photo item is titled Camera.
        assertEquals(main.getString(R.string.Camera), nav.menu.findItem(R.id.navigation_photo).title)
        val media = main.await<MediaFragment>()
        row(media.rv(R.id.mediaRV), 1).performClick()
        main.await<PreviewVideoFragment>()
        // The VMS vehicle list is filled only after the preview screen has opened.
        wait { Host.app.vcsTracking.vehiclesVMS.isNotEmpty() }
        val vms = Host.app.vcsTracking.vehiclesVMS.first { it.carPlate == "29C-678.90" }
        main.onNavigateToCamera(vms)
        later()
        val live = main.await<CamLiveFragment>()
        // The session issued by the VMS login for host vms.example; every stream URL carries it.
        val js = Host.app.vcsTracking.mapJSessionVMS["vms.example"]!!
        // Reads VLC's private media player from each player view by reflection to get the URI it
        // was given.
        val urls = live.playerViews.map { p ->
            val mp = VLCPlayerView::class.java.getDeclaredField("mMediaPlayer").apply { isAccessible = true }.get(p) as MediaPlayer
            mp.media.uri.toString()
        }
        // Four player views, one per channel from 0 to 3, all with the same session and device.
        assertEquals((0..3).map { "rtsp://vms.example:6604/3/3?AVType=1&Stream=0&jsession=$js&DevIDNO=CAM002&Channel=$it" }, urls)
        Host.idleUntil(1500) // a person watches a moment: the start of the watch reaches the server first
        // The right toolbar button leaves the live screen for CamMapFragment.
        live.click(R.id.imgToolBaRight)
        val map = main.await<CamMapFragment>()
        val jz = map.requireView().findViewById<Jzvd>(R.id.videoPlayerView)
        fun played() = jz.jzDataSource.currentUrl.toString().let { it.substringBefore("?").trimEnd('/').substringBeforeLast("/") + " " + String(Base64.decode(it.substringAfter("?"), 0)) }
        assertEquals("http://vms.example:6604/rtmp $js,1,CAM002,0,1,0,0", played())
        assertEquals(JZMediaExo::class.java, jz.mediaInterfaceClass)
        // Next changes only the fourth decoded field, from 0 to 1.
        jz.findViewById<View>(R.id.btnNext).performClick()
        assertEquals("http://vms.example:6604/rtmp $js,1,CAM002,1,1,0,0", played())
        // The map screen holds exactly one MapSimpleVehicleFragment as a child.
        val side = Host.fragments(map.childFragmentManager).filterIsInstance<MapSimpleVehicleFragment>().single()
        wait { side.viewModel.currentVehicle?.carPlate == vms.carPlate }
        // a map made by newInstance shows the vehicle it is given
        val given = MapSimpleVehicleFragment.newInstance(VehicleStatus(carID = 1))
        // commitNow adds the fragment synchronously, so its view model exists when the wait
        // starts.
        main.supportFragmentManager.beginTransaction().add(android.R.id.content, given).commitNow()
        wait { given.viewModel.currentVehicle?.carPlate == "29A-123.45" }
        // Leaving the live screen for the map ended the watch: the server counts its minutes off the view time
        wait { camList().first { it.carID == 2 }.viewTime!! < 300 }
    }

    @Test
    fun videoHistoryPlaysAndDownloadsInBackgroundThenDownloadedOpensSharesDeletes() {
        val main = tab("admin")
        val (preview, list) = clips(main, "29C-678.90")
        // The video player of the first clip row.
        val player = row(list, 0, R.id.videoplayer) as Jzvd
        // The clip URL names the device with a 14-digit timestamp and carries the channel in
        // PLAYCHN.
        assertTrue(player.jzDataSource.currentUrl.toString().matches(Regex("http://vms\\.example:8088/files/video/CAM002_\\d{14}\\.mp4\\?PLAYCHN=0")))
        // Setting the Jzvd static flag skips the player's Wi-Fi tip dialog, so start plays at
        // once.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = true
        player.findViewById<View>(R.id.start).performClick()
        Host.idleUntil(500)
        assertTrue(player.mediaInterface is JZMediaExo)
        // The download count before this download, so the increment can be checked below.
        val before = camList().first { it.carID == 2 }.downloadCount!!

        // The permission is granted before the tap, so the download starts without a prompt.
        grant(Manifest.permission.READ_MEDIA_VIDEO)
        row(list, 0, R.id.imbDownload).performClick()
        dialog(main.getString(R.string.inform_download_in_process))
        // The floating button opens the screen that lists downloads in progress.
        preview.click(R.id.floatingDownload)
        val downloading = main.await<DownloadingFragment>()
        // Setup cleared the list, so exactly one entry must exist.
        val item = DownloadHelper.downloads.single()
        fun shown(id: Int) = (row(downloading.rv(R.id.downloadRV), 0, id) as TextView).text.toString()
        assertEquals(item.description, shown(R.id.tvTitle))
        // A new download starts out as pending, shown in the row's right button.
        assertEquals(main.getString(R.string.PedingDownload), shown(R.id.btnRight))
        wait { shown(R.id.btnRight) == main.getString(R.string.DownloadSucceeded) }
        dialog(main.getString(R.string.inform_download_successfully))
        // The finished file exists in DownloadHelper's folder and is not empty.
        assertTrue(File(DownloadHelper.getDirPath(), item.fileName).length() > 0)
        // The server counted this download exactly once.
        wait { camList().first { it.carID == 2 }.downloadCount == before + 1 }

        // The right toolbar button opens the Downloaded list.
        downloading.click(R.id.imgToolBaRight)
        val done = main.await<DownloadedFragment>()
        val rows = done.rv(R.id.downloadRV)
        wait { data<Any>(rows).isNotEmpty() }
        // The stored entity's name is the download's description.
        assertEquals(listOf(item.description), data<DownloadEntity>(rows).map { it.name })
        row(rows, 0).performClick()
        var open: Intent? = null
        // Host.nextStarted hands out started intents one by one; takeIf skips others until a VIEW
        // intent comes.
        wait { open = Host.nextStarted()?.takeIf { it.action == Intent.ACTION_VIEW }; open != null }
        assertEquals("video/mp4", open!!.type)
        // A content scheme means the file is handed out as a FileProvider URI, not as a file path.
        assertEquals("content", open!!.data!!.scheme)
        row(rows, 0, R.id.btnRight).performClick()
        choose(main.getString(R.string.Share_Video))
        var share: Intent? = null
        wait { share = Host.nextStarted()?.takeIf { it.action == Intent.ACTION_CHOOSER }; share != null }
        assertEquals("video/*", share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.type)
        row(rows, 0, R.id.btnRight).performClick()
        choose(main.getString(R.string.Remove_Video))
        // After the removal, the list's empty message shows.
        wait { Host.texts(main).contains(main.getString(R.string.DownloadsIsEmpty)) }
    }

    @Test
    fun expiredCameraIsRefusedVcsClipsAreListedAndAnOfflineDeviceDownloadFails() {
        val main = Host.login("admin")
        val home = main.await<HomeFragment>()
        val vehicles = home.rv(R.id.homeRV)
        // Waits until the vehicle list contains this plate, then uses its row's option button.
        wait { data<VehicleStatus>(vehicles).any { it.carPlate == "30E-246.80" } }
        row(vehicles, data<VehicleStatus>(vehicles).indexOfFirst { it.carPlate == "30E-246.80" }, R.id.imbOption).performClick()
        choose(main.getString(R.string.VehicleCamera))
        // The refusal message carries the camera's expiry date, three days before today, in
        // dd/MM/yyyy.
        dialog(main.getString(R.string.CameraServiceExpired, LocalDate.now().minusDays(3).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))))
        later()
        // No live screen was opened for the refused camera.
        assertNull(main.frag<CamLiveFragment>())

        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_photo
        val (_, list) = clips(main, "29A-123.45")
        val urls = (0 until list.adapter!!.itemCount).map { (row(list, it, R.id.videoplayer) as Jzvd).jzDataSource.currentUrl.toString() }
        assertTrue(urls.toString(), urls.all { it.matches(Regex("http://127\\.0\\.0\\.1:828/live\\.m3u8\\?token=123456&sim=CAM001&channel=[12]&begin=\\d{14}&end=\\d{14}")) })
        // Both channels must be among the listed clips.
        assertEquals(setOf("1", "2"), urls.map { it.substringAfter("channel=").substringBefore("&") }.toSet())

        // Reuses the open preview screen and switches it to the offline vehicle.
        val (preview, offline) = clips(main, "29H-112.23")
        grant(Manifest.permission.READ_MEDIA_VIDEO)
        row(offline, 0, R.id.imbDownload).performClick()
        // The download of an offline device ends with the failed dialog.
        dialog(main.getString(R.string.inform_download_failed))
        preview.click(R.id.floatingDownload)
        val downloading = main.await<DownloadingFragment>()
        // Its row in the downloading list shows the failed state.
        assertEquals(main.getString(R.string.DownloadFailed), (row(downloading.rv(R.id.downloadRV), 0, R.id.btnRight) as TextView).text.toString())
        // A failed download leaves the server's count for carID 5 at 0.
        assertEquals(0, camList().first { it.carID == 5 }.downloadCount)
    }

    @Test
    fun withoutCameraRightTheTabIsPhotos() {
        // The viewer user lacks the camera right, so the tab is Photos.
        val viewer = tab("viewer")
        assertEquals(viewer.getString(R.string.PhotosTitle), viewer.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.navigation_photo).title)
        viewer.await<PhotosFragment>()
        // The camera screen never opens for this user.
        assertNull(viewer.frag<MediaFragment>())
    }

    @Test
    fun photosByVehicleFullScreenSwipeShareAndDownload() {
        val main = tab("viewer")
        val photos = main.await<PhotosFragment>()
        // The vehicle menu gets its adapter only after the vehicle list loads.
        wait { photos.rv(com.eltavio.gsht.R.id.rvMenu).adapter != null }
        pick(photos, "29A-123.45")
        val grid = photos.rv(R.id.photoRV)
        wait { (grid.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        val n = grid.adapter!!.itemCount
        row(grid, 0).performClick()
        val detail = main.await<PhotoDetailFragment>()
        // The counter shows the position counted from 1 over the total, "1/n" for the first photo.
        assertEquals("1/$n", detail.text(R.id.tvToolBaRight))
        // Setting currentItem updates the counter at once, with no idling needed.
        detail.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        assertEquals("2/$n", detail.text(R.id.tvToolBaRight))
        // Idling lets the pager create and resume the page fragments.
        Host.idleUntil(500)
        // The visible page is the resumed fragment whose user-visible hint is set.
        val image = Host.fragments(detail.childFragmentManager).filterIsInstance<ImageDetailFragment>().first { it.isResumed && it.userVisibleHint }
        image.click(R.id.imbShare)
        var share: Intent? = null
        wait { share = Host.nextStarted()?.takeIf { it.action == Intent.ACTION_CHOOSER }; share != null }
        val text = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text must contain the photo's share link.
        assertTrue(text, text.contains("http://127.0.0.1:90/files/share/0.png"))

        grant(Manifest.permission.READ_MEDIA_IMAGES)
        image.click(R.id.imbDownload)
        // The download is done when the first entry's status name is Succeeded.
        wait { DownloadHelper.downloads.firstOrNull()?.status?.name == "Succeeded" }
        assertTrue(File(DownloadHelper.getDirPath(), DownloadHelper.downloads[0].fileName).length() > 0)
    }

}
