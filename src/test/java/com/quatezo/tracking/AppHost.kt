package com.quatezo.tracking

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README): App from the manifest, then the launcher activity and each activity it starts in turn,
 * printing each screen's texts and writing a PNG of it to app/target/screens. Not a test: run it by name.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppHost {
    @Test
    fun run() {
        Host.server
        var intent = Host.app.packageManager.getLaunchIntentForPackage(Host.app.packageName)
        var n = 0
        while (intent != null && n < 8) {
            val activity = Host.start(intent)
            var next: android.content.Intent? = null
            Host.idleUntil(4000) {
                next = Host.nextStarted()
                next?.let { if (it.component == null) println("  (sent: ${it.action} ${it.data ?: ""})") }
                next?.component != null
            }
            val name = activity.javaClass.simpleName
            println("== $name\n" + Host.texts(activity).joinToString("\n") { "  $it" })
            val png = File("target/screens/${++n}-$name.png")
            if (Host.png(activity, png)) println("  (picture: ${png.absolutePath})")
            intent = next
        }
    }
}
