package com.quatezo.tracking

import android.app.Activity
import android.app.Application
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.StubServer
import java.io.File

/** The host's part for tests and the start command: the stub server, the main looper, started activities, screens. */
object Host {
    /** For each test: the stub server with fresh data, and the previous test's screens closed as a person leaves them. */
    val server: StubServer get() = StubServer.shared().also { closeAll() }

    private val opened = mutableListOf<ActivityController<out Activity>>()
    private var openedIn: Application? = null

    private fun closeAll() {
        if (openedIn === app) return
        openedIn = app
        leave()
    }

    /** Closes the screens opened so far, as a person leaves them; at a test's end, so that no timer of theirs runs into the next test. */
    fun leave() {
        opened.reversed().forEach { c -> runCatching { c.pause() }; runCatching { c.stop() }; runCatching { c.destroy() } }
        opened.clear()
    }

    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** Runs the main looper (network replies arrive from other threads) until [done] or the time is up. */
    fun idleUntil(timeoutMs: Long = 8000, done: () -> Boolean = { false }): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return done()
    }

    /** Starts the activity an intent names, as the platform does, and returns it once created and resumed. */
    fun start(intent: Intent): Activity {
        createProviders()
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(cls, intent).also { opened += it }.setup().get()
    }

    private var providersOf: Application? = null

    /** The platform creates the manifest's content providers when the process starts; Robolectric only on first use. */
    private fun createProviders() {
        if (providersOf === app) return
        providersOf = app
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            @Suppress("UNCHECKED_CAST")
            runCatching { Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority) }
        }
    }

    /** The next activity the app asked to start, or null. */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /** Launches the app as the launcher does and follows it to the first screen it settles on. */
    fun launch(): Activity {
        var activity = start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        while (true) {
            var next: Intent? = null
            idleUntil(6000) { next = nextStarted()?.takeIf { it.component != null }; next != null }
            activity = start(next ?: return activity)
        }
    }

    /** Logs in through the login screen as a person does; returns the screen the app moves to. */
    fun login(user: String = "admin", password: String = "123456"): Activity {
        val login = launch()
        type(login, R.id.edtUsername, user)
        type(login, R.id.edtPassword, password)
        login.findViewById<View>(R.id.btnLogin).performClick()
        var next: Intent? = null
        idleUntil { next = nextStarted()?.takeIf { it.component != null }; next != null }
        return next?.let { start(it) } ?: login
    }

    fun type(activity: Activity, id: Int, text: String) = activity.findViewById<TextView>(id).setText(text)

    /** The texts a person sees on the screen. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The texts a person sees in a view. */
    fun texts(view: View): List<String> = mutableListOf<String>().also { collect(view, it) }

    /** A fragment manager's fragments and, after each, those it holds, all the way down. */
    fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun collect(v: View, out: MutableList<String>) {
        if (!v.isShown) return
        if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }

    /** Writes what the screen shows as a PNG (drawn by Robolectric's native graphics where it runs). */
    fun png(activity: Activity, file: File): Boolean = runCatching {
        val root = activity.window.decorView
        val bmp = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        file.parentFile?.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.isSuccess
}
