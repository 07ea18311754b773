package com.quatezo.tracking

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.jzvd.Jzvd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quatezo.tracking.data.remote.dto.vms.VehiclesVMS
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
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.videolan.libvlc.MediaPlayer
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {
    @Before fun server() { Host.server; DownloadHelper.downloads.clear() }

    private fun all(fm: androidx.fragment.app.FragmentManager): List<Fragment> =
        fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private inline fun <reified T : Fragment> Activity.frag(): T? =
        all((this as FragmentActivity).supportFragmentManager).filterIsInstance<T>().lastOrNull { it.view != null }

    private inline fun <reified T : Fragment> Activity.await(): T {
        Host.idleUntil { frag<T>() != null }
        return frag<T>() ?: error("no ${T::class.simpleName}")
    }

    private fun wait(cond: () -> Boolean) = assertTrue(Host.idleUntil(15000, cond))

    /** The row view (or its child [id]) at [i], laid out as on a phone screen. */
    private fun row(rv: RecyclerView, i: Int, id: Int = 0): View {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        val v = rv.findViewHolderForAdapterPosition(i)!!.itemView
        return if (id == 0) v else v.findViewById(id)
    }

    private fun Fragment.rv(id: Int) = requireView().findViewById<RecyclerView>(id)
    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()
    private fun Fragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** Opens the vehicle menu of a screen and taps [plate]. */
    private fun pick(f: Fragment, plate: String) {
        val rv = f.rv(com.eltavio.gsht.R.id.rvMenu)
        @Suppress("UNCHECKED_CAST") val i = (rv.adapter as BaseQuickAdapter<String, *>).data.indexOf(plate)
        assertTrue(plate, i >= 0)
        row(rv, i).performClick()
    }

    private fun tab(user: String): Activity {
        val main = Host.login(user)
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_photo
        return main
    }

    private fun dialogTexts(): List<String> = mutableListOf<String>().also { out ->
        fun walk(v: View) { if (v is TextView && v.text.isNotBlank()) out += v.text.toString(); if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i)) }
        ShadowDialog.getLatestDialog()?.window?.decorView?.let(::walk)
    }

    private fun dialogRow(i: Int): View {
        Host.idleUntil(300)
        fun find(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return row(find(ShadowDialog.getLatestDialog()!!.window!!.decorView)!!, i)
    }

    private fun camList(): List<VehiclesVMS> =
        Host.app.dataSource.getUserVehicleVMS(MediaModel.VehicleListRq.getPayloadRequest(Host.app.vcsTracking.user)).blockingFirst()

    /** Lets the main looper's clock reach the app's short postDelayed steps. */
    private fun later() { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); Host.idleUntil(500) }

    private fun grant(vararg p: String) = shadowOf(Host.app).grantPermissions(*p)

    @Test
    fun cameraTabLogsInToVmsAndPlaysLiveChannels() {
        val main = tab("admin") as MainActivity
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNavigation)
        assertEquals(main.getString(R.string.Camera), nav.menu.findItem(R.id.navigation_photo).title)
        val media = main.await<MediaFragment>()
        row(media.rv(R.id.mediaRV), 1).performClick()
        main.await<PreviewVideoFragment>()
        wait { Host.app.vcsTracking.vehiclesVMS.isNotEmpty() }
        val vms = Host.app.vcsTracking.vehiclesVMS.first { it.carPlate == "29C-678.90" }
        main.onNavigateToCamera(vms)
        later()
        val live = main.await<CamLiveFragment>()
        val js = Host.app.vcsTracking.mapJSessionVMS["vms.example"]!!
        val urls = live.playerViews.map { p ->
            val mp = VLCPlayerView::class.java.getDeclaredField("mMediaPlayer").apply { isAccessible = true }.get(p) as MediaPlayer
            mp.media.uri.toString()
        }
        assertEquals((0..3).map { "rtsp://vms.example:6604/3/3?AVType=1&Stream=0&jsession=$js&DevIDNO=CAM002&Channel=$it" }, urls)
        Host.idleUntil(1500) // a person watches a moment: the start of the watch reaches the server first
        live.click(R.id.imgToolBaRight)
        val map = main.await<CamMapFragment>()
        val jz = map.requireView().findViewById<Jzvd>(R.id.videoPlayerView)
        fun played() = jz.jzDataSource.currentUrl.toString().let { it.substringBefore("?").trimEnd('/').substringBeforeLast("/") + " " + String(Base64.decode(it.substringAfter("?"), 0)) }
        assertEquals("http://vms.example:6604/rtmp $js,1,CAM002,0,1,0,0", played())
        assertEquals(JZMediaExo::class.java, jz.mediaInterfaceClass)
        jz.findViewById<View>(R.id.btnNext).performClick()
        assertEquals("http://vms.example:6604/rtmp $js,1,CAM002,1,1,0,0", played())
        val side = all(map.childFragmentManager).filterIsInstance<MapSimpleVehicleFragment>().single()
        wait { side.viewModel.currentVehicle?.carPlate == vms.carPlate }
        // Leaving the live screen for the map ended the watch: the server counts its minutes off the view time
        wait { camList().first { it.carID == 2 }.viewTime!! < 300 }
    }

    @Test
    fun withoutCameraRightTheTabIsPhotos() {
        val viewer = tab("viewer")
        assertEquals(viewer.getString(R.string.PhotosTitle), viewer.findViewById<BottomNavigationView>(R.id.bottomNavigation).menu.findItem(R.id.navigation_photo).title)
        viewer.await<PhotosFragment>()
        assertNull(viewer.frag<MediaFragment>())
    }

    @Test
    fun photosByVehicleFullScreenSwipeShareAndDownload() {
        val main = tab("viewer")
        val photos = main.await<PhotosFragment>()
        wait { photos.rv(com.eltavio.gsht.R.id.rvMenu).adapter != null }
        pick(photos, "29A-123.45")
        val grid = photos.rv(R.id.photoRV)
        wait { (grid.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
        val n = grid.adapter!!.itemCount
        row(grid, 0).performClick()
        val detail = main.await<PhotoDetailFragment>()
        assertEquals("1/$n", detail.text(R.id.tvToolBaRight))
        detail.requireView().findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        assertEquals("2/$n", detail.text(R.id.tvToolBaRight))
        Host.idleUntil(500)
        val image = all(detail.childFragmentManager).filterIsInstance<ImageDetailFragment>().first { it.isResumed && it.userVisibleHint }
        image.click(R.id.imbShare)
        var share: Intent? = null
        wait { share = Host.nextStarted(); share != null }
        val text = share!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("http://127.0.0.1:90/files/share/0.png"))

        grant(Manifest.permission.READ_MEDIA_IMAGES)
        image.click(R.id.imbDownload)
        wait { DownloadHelper.downloads.firstOrNull()?.status?.name == "Succeeded" }
        assertTrue(File(DownloadHelper.getDirPath(), DownloadHelper.downloads[0].fileName).length() > 0)
    }

}
