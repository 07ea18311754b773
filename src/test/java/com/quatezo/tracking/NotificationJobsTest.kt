/*
 * Checks the notification history tab and the unread badge, and how FCM pushes show depending on
 * whether the process counts as foreground or cached. It also taps system notifications, whose
 * intents lead through SplashActivity. A push is delivered by building VCSFirebaseMessagingService
 * with a receive intent whose extras hold the notification title, body and data pairs. The process
 * importance is set on ActivityManager's shadow before pushing. The server's private token store
 * is read by reflection. There are two kinds of wait: Host.idleUntil for asynchronous work, and
 * wait, which also moves the looper clock so postDelayed steps run.
 */
package com.quatezo.tracking

import android.app.Activity
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getRecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.quatezo.tracking.service.VCSFirebaseMessagingService
import com.quatezo.tracking.ui.component.detail.VehicleDetailFragment
import com.quatezo.tracking.ui.component.main.MainActivity
import com.quatezo.tracking.ui.component.map.MapVehicleFragment
import com.quatezo.tracking.ui.component.notification.main.NotificationHistoryFragment
import com.quatezo.tracking.ui.component.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class NotificationJobsTest {
    /**
     * Kept so serverTokens can reach the server's private store.
     */
    private lateinit var server: stubs.server.StubServer

    @Before fun server() { server = Host.server }


    /**
     * Unlike the other test classes' lookup, this one also returns fragments without a view;
     * callers check isAdded or isVisible themselves.
     */
    private fun <T : Fragment> find(a: Activity, c: Class<T>) =
        Host.fragments((a as FragmentActivity).supportFragmentManager).filterIsInstance(c).lastOrNull()

    private fun history(main: Activity): NotificationHistoryFragment {
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = R.id.navigation_notification
        // The history screen counts as ready only once it is added and its adapter holds rows.
        Host.idleUntil { find(main, NotificationHistoryFragment::class.java)?.let { it.isAdded && it.mAdapter.data.isNotEmpty() } == true }
        return find(main, NotificationHistoryFragment::class.java)!!
    }

    /**
     * Titles in adapter order, which is the order the list shows.
     */
    private fun titles(f: NotificationHistoryFragment) = f.mAdapter.data.map { it.messageTitle }

    private fun row(f: NotificationHistoryFragment, i: Int): View {
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rvNotification)
        // The list is laid out 4000 px tall, so every notification row binds.
        rv.measure(1080, 4000); rv.layout(0, 0, 1080, 4000)
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as MaterialDialog

    /**
     * The badge number, or null while the item has no badge.
     */
    private fun badge(main: Activity) =
        main.findViewById<BottomNavigationView>(R.id.bottomNavigation).getBadge(R.id.navigation_notification)?.number

    /** Picks the filter (0 All, 1 Unread, 2 Read) in the filter sheet, as a person does. */
    private fun filter(f: NotificationHistoryFragment, index: Int) {
        f.requireView().findViewById<View>(R.id.floatingFilter).performClick()
        // The filter sheet is the latest dialog, and its list rows are the filter choices.
        val rv = dialog().getRecyclerView()
        rv.measure(1080, 2000); rv.layout(0, 0, 1080, 2000)
        rv.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        // Waits up to 3 s for the filter's reload to finish.
        Host.idleUntil(3000) { false == f.viewModel.isRequesting }
    }

    /** Delivers an FCM message (notification + data payload) to the app's messaging service, as the platform does. */
    private fun push(body: String, vararg data: Pair<String, String>) {
        // The two gcm.notification keys form the notification part of the message, and each data
        // pair becomes a plain extra.
        val b = Bundle().apply { putString("gcm.notification.title", "Cảnh báo"); putString("gcm.notification.body", body); data.forEach { (k, v) -> putString(k, v) } }
        val n = notifications().size
        // create and startCommand deliver the receive intent as the platform would.
        Robolectric.buildService(VCSFirebaseMessagingService::class.java, Intent(FirebaseMessagingService.ACTION_RECEIVE).putExtras(b)).create().startCommand(0, 1)
        // Each push is expected to post a new system notification; the wait ends once the count
        // rises.
        Host.idleUntil { notifications().size > n }
    }

    private fun serverTokens(): Map<*, *> {
        // Calls the server's private store() method, then reads its private firebaseTokens map.
        val store = server.javaClass.getDeclaredMethod("store").apply { isAccessible = true }.invoke(server)
        return store.javaClass.getDeclaredField("firebaseTokens").apply { isAccessible = true }.get(store) as Map<*, *>
    }

    private fun notifications() = shadowOf(Host.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications

    /**
     * Views that are not shown, and everything under them, are left out.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is android.widget.TextView -> listOf(v.text.toString())
        v is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun dialogTexts() = texts(dialog().window!!.decorView)

    /** The open dialog showing [text], if any; other dialogs, such as the update prompt of the first login, are passed over. */
    private fun popup(text: String) =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).contains(text) } as MaterialDialog?

    private fun click(which: WhichButton) { dialog().getActionButton(which).performClick(); Host.idleUntil(1500) }

    /** Host.idleUntil that also moves the looper clock, so the app's delayed steps (postDelayed) run. */
    private fun wait(ms: Long = 8000, done: () -> Boolean) =
        Host.idleUntil(ms) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    /**
     * Replaces the process list with one entry for this process at importance i. This sets whether
     * the app counts as foreground (popup) or cached (system notification only) when a push
     * arrives.
     */
    private fun importance(i: Int) = shadowOf(Host.app.getSystemService(ActivityManager::class.java)).setProcesses(listOf(
        ActivityManager.RunningAppProcessInfo().apply { pid = android.os.Process.myPid(); importance = i }))

    /** Taps the system notification showing [body]: its PendingIntent, then each screen the app moves to. */
    private fun tap(body: String): Activity {
        // Finds the notification by its body text and sends its content PendingIntent as a tap
        // would.
        notifications().first { it.extras.getCharSequence(Notification.EXTRA_TEXT) == body }.contentIntent.send()
        // Skips started intents until the one for SplashActivity.
        var next = generateSequence { Host.nextStarted() }.first { it.component?.className == SplashActivity::class.java.name }
        var a: Activity
        // Starts each activity in turn and follows the next component intent it starts, until
        // MainActivity is reached or nothing more starts. The last started activity is returned.
        do a = Host.start(next) while (a !is MainActivity && Host.idleUntil { Host.nextStarted()?.takeIf { it.component != null }?.also { next = it } != null })
        return a
    }

    /** Waits until the Home tab shows [c]'s screen for the pushed vehicle. */
    private fun opened(main: Activity, c: Class<out Fragment>) =
        wait { find(main, c)?.isVisible == true && Host.texts(main).contains("29C-678.90") }

    @Test
    fun historyListsOpensLinkMarksReadAndFilters() {
        val main = Host.login()
        val f = history(main)
        // Seven notifications, in the server's order.
        assertEquals(listOf("Cảnh báo quá tốc độ", "Lái xe liên tục quá thời gian", "Mất tín hiệu", "Cảnh báo nhiên liệu",
            "Sắp hết hạn dịch vụ", "Thông báo chung", "Tin tức"), titles(f))
        assertTrue(Host.texts(main).contains("Mất tín hiệu"))
        // Row 6 is the news item; opening it shows a dialog, and its positive button opens the
        // link in a browser.
        row(f, 6).performClick()
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Đã có phiên bản ứng dụng mới"))
        click(WhichButton.POSITIVE)
        val web = Host.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW to "http://127.0.0.1:90/files/news/1.html", web.action to web.dataString)
        // Opening row 0 and closing its dialog is enough to mark it read.
        row(f, 0).performClick()
        click(WhichButton.NEGATIVE)
        filter(f, 1) // unread: the two opened rows were marked read on the server
        assertEquals(listOf("Lái xe liên tục quá thời gian", "Mất tín hiệu"), titles(f))
        filter(f, 2)
        // The two unread rows plus these five read ones make up all seven.
        assertEquals(listOf("Cảnh báo quá tốc độ", "Cảnh báo nhiên liệu", "Sắp hết hạn dịch vụ", "Thông báo chung", "Tin tức"), titles(f))
    }

    @Test
    fun historyDeletesOneThenAll() {
        val main = Host.login()
        val f = history(main)
        // Deletes only the first row through its own delete button.
        row(f, 0).findViewById<View>(R.id.btnDelete).performClick()
        Host.idleUntil(1500)
        // Reloading with the All filter shows six rows, led by the former second row.
        filter(f, 0)
        assertEquals(6, titles(f).size)
        assertTrue(titles(f)[0] == "Lái xe liên tục quá thời gian")
        // The toolbar's delete button clears every notification once confirmed.
        main.findViewById<View>(R.id.btnToolbarRightDelete).performClick()
        click(WhichButton.POSITIVE)
        Host.idleUntil { f.mAdapter.data.isEmpty() && !f.viewModel.isRequesting }
        assertTrue(Host.texts(main).contains(main.getString(R.string.AlertEmptyNotificationData)))
    }

    @Test
    fun unreadBadgeFollowsReading() {
        val main = Host.login()
        // The four unread notifications give a starting badge of 4.
        Host.idleUntil { badge(main) == 4 }
        assertEquals(4, badge(main))
        // Row 1 is unread, so opening it drops the badge by one.
        row(history(main), 1).performClick()
        Host.idleUntil { badge(main) == 3 }
        assertEquals(3, badge(main))
    }

    @Test
    fun pushInBackgroundIsShownBySystemWithoutPopup() {
        Host.login()
        // A cached process makes each push a system notification only.
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED)
        for (type in listOf("1", "2", "3", "6", "8")) {
            val shown = notifications().size
            push("Xe 29C-678.90", "MessageType" to type, "CarPlate" to "29C-678.90")
            // Each message type adds exactly one notification.
            assertEquals(type, shown + 1, notifications().size)
            assertNull(type, popup("Xe 29C-678.90"))
        }
    }

    @Test
    fun pushInForegroundPopsUpAndViewDetailOpensVehicle() {
        val main = Host.login()
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        // The Firebase token reaches the server some time after login, so the test waits for it.
        wait { serverTokens().isNotEmpty() }
        // The only token the server holds is the one from FirebaseMessaging.
        assertEquals(listOf(FirebaseMessaging.getInstance().token.result), serverTokens().values.toList())
        wait { badge(main) == 4 }
        // A news push and a push for a plate not in the vehicle list.
        push("Tin mới", "MessageType" to "5", "LinkUrl" to "http://127.0.0.1:90/files/news/1.html")
        push("Xe lạ", "MessageType" to "2", "CarPlate" to "99Z-000.00")
        // A condition that never holds just runs 1.5 s of looper time, giving any popup time to
        // appear.
        wait(1500) { false }
        assertTrue(popup("Tin mới") == null && popup("Xe lạ") == null) // no popup for news nor for a vehicle not in the list
        val body = "Xe 29C-678.90 đã chạy liên tục 4 giờ 5 phút"
        // SendTime is today at 09:05 in ISO form.
        push(body, "MessageType" to "2", "CarPlate" to "29C-678.90", "SendTime" to "${LocalDate.now()}T09:05:00")
        assertTrue(wait { popup(body) != null })
        // The positive button opens the pushed vehicle's detail on Home.
        popup(body)!!.getActionButton(WhichButton.POSITIVE).performClick(); Host.idleUntil(1500)
        assertTrue(opened(main, VehicleDetailFragment::class.java))
        assertTrue(wait { badge(main) == 3 }) // closing the popup marked the pushed notification read on the server
    }

    @Test
    fun tappingNotificationOpensVehicleThroughSplash() {
        Host.login()
        // Foreground: the app posts the notifications itself.
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        // each notification keeps its own vehicle, also when an earlier one is still up
        push("Xe 29A-123.45 lái liên tục", "MessageType" to "2", "CarPlate" to "29A-123.45")
        push("Xe 29C-678.90 lái liên tục", "MessageType" to "2", "CarPlate" to "29C-678.90")
        // Tapping the second notification must open its own vehicle, not the first one's.
        var main = tap("Xe 29C-678.90 lái liên tục")
        assertTrue(opened(main, VehicleDetailFragment::class.java))
        importance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED) // shown by FCM itself: the tap carries the raw data
        push("Xe 29C-678.90 quá tốc độ", "MessageType" to "3", "CarPlate" to "29C-678.90")
        main = tap("Xe 29C-678.90 quá tốc độ")
        // The speeding message type opens the live map instead of the detail.
        assertTrue(opened(main, MapVehicleFragment::class.java))
        push("Tin mới", "MessageType" to "5", "LinkUrl" to "http://127.0.0.1:90/files/news/1.html")
        // Tapping news ends in a VIEW intent for its link rather than a vehicle screen.
        tap("Tin mới")
        var web: Intent? = null
        wait { web = Host.nextStarted()?.takeIf { it.action == Intent.ACTION_VIEW }; web != null }
        assertEquals("http://127.0.0.1:90/files/news/1.html", web?.dataString)
    }
}
