/*
 * Runs the whole app under Robolectric as a manual entry point rather than a check. It starts the
 * app in an AppHost, advances app time in half-second steps, and saves a numbered PNG each time
 * the host's description of the screen changes. The run stops early when no activity is current.
 */
package com.elnetra.android

import com.elnetra.android.host.AppHost
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start (README): mvn -q test -Dtest=StartApp [-Dstorage=FOLDER] [-Dseconds=N]
 * Runs the app from its launcher for N seconds of app time (30 by default) with FOLDER as the
 * device's shared storage (an empty one by default), printing each screen reached and saving a
 * PNG of each under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val storage = System.getProperty("storage")?.takeIf { it.isNotBlank() }?.let(::File)
        val host = if (storage != null) AppHost(storage) else AppHost()
        // A value that isn't a number falls back to 30 as well.
        val seconds = System.getProperty("seconds")?.toLongOrNull() ?: 30
        val out = File(System.getProperty("screens") ?: "target/screens")
        host.start()
        var shot = 0
        var last = ""
        // Two steps per second, each advancing 500 ms, so the default of 30 seconds gives 60
        // steps.
        for (step in 1..seconds * 2) {
            host.run(500)
            val activity = host.current ?: break // the app closed, or its next screen isn't built yet
            val line = host.describe()
            // A shot is taken only when the description changes, so a screen that stays put is
            // saved once. The two-digit prefix keeps the files in the order the screens were
            // reached.
            if (line != last) {
                host.screenshot(File(out, "%02d-%s.png".format(++shot, activity.javaClass.simpleName)))
                last = line
            }
        }
        // Intents to other apps, as the host collected them during the run.
        host.outsideIntents.forEach { println("intent to another app: $it") }
    }
}
