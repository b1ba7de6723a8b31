/*
 * Drives the whole app under Robolectric as a device would. The constructor ends the activities of
 * any earlier host, points shared storage at a temp folder, goes online, and starts Firebase and
 * the process lifecycle. After start launches the launcher intent, run steps the main looper. Each
 * step launches the intents that resolve to the app's own activities and records the others,
 * destroys finished activities and resumes the screen underneath. controllers is this host's stack
 * of activities, and the companion's live holds the same controllers across hosts so the next host
 * can destroy them. Every new screen line that describe produces is kept in screens, which tests
 * assert on.
 */
package com.elnetra.android.host

import android.Manifest
import android.app.Activity
import android.app.LocaleManager
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.graphics.Canvas
import android.os.Environment
import android.os.LocaleList
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleInitializer
import androidx.startup.AppInitializer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import java.io.File
import java.nio.file.Files
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Android's part, and no more: runs the app as a device would under Robolectric. The Application
 * from the manifest is already created by Robolectric; [start] launches the launcher activity,
 * runs the main looper with the clock going forward, and launches each activity that the app
 * starts in turn. The device's shared storage (/storage/emulated/0 in the app's code) is [storage].
 */
class AppHost(val storage: File = Files.createTempDirectory("storage").toFile()) {
    /**
     * The Application Robolectric built from the manifest; the system services and shadows below
     * are all taken from it.
     */
    val app = RuntimeEnvironment.getApplication()
    /**
     * Activities this host launched, oldest first; the last one that is not finishing is the
     * current screen.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    /**
     * Distinct screen lines in the order they appeared. describe adds a line only when it differs
     * from the last one, so a screen that stays the same over many run steps appears once.
     */
    val screens = mutableListOf<String>()
    /** Intents the app started that are not activities of its own (share, settings, browser...). */
    val outsideIntents = mutableListOf<Intent>()

    /**
     * Runs on construction, so every new AppHost starts as a fresh device. The previous host's
     * leftovers are destroyed first, then storage, network and the start-up libraries are set, and
     * nothing is launched until start.
     */
    init {
        endPreviousRun()
        useAsSharedStorage(storage)
        useNetwork(app, online = true)
        startLibraries(app)
    }

    /**
     * Null when no activity was launched or every one is finishing; views, describe's callers and
     * screenshot use it, and those using !! throw then.
     */
    val current: Activity? get() = controllers.lastOrNull { !it.get().isFinishing }?.get()

    /** A returning user: English chosen on an earlier open, storage and notifications allowed, the media store over [storage]. */
    fun returningUserWithAccess(): AppHost {
        // Sets the per-app locale through LocaleManager, as a language chosen on an earlier open
        // would have left it; appLanguage reads it back.
        app.getSystemService(LocaleManager::class.java)!!.applicationLocales = LocaleList.forLanguageTags("en")
        allFilesAccess(true)
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.POST_NOTIFICATIONS)
        // Registers the media provider over the same folder that useAsSharedStorage linked, so
        // media queries list the files the test put there.
        MediaStoreStandIn.register(storage)
        return this
    }

    fun start(intent: Intent? = null): AppHost {
        // Without an intent, the package's launcher intent is used; the !! fails the test if the
        // manifest declares no launcher activity.
        val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        launch(launch)
        return this
    }

    /**
     * Runs the app until [done], for at most [seconds] of real time: work off the main thread takes
     * real time (a first date format loads ICU's data).
     */
    fun runUntil(seconds: Long = 30, done: () -> Boolean): AppHost {
        // The deadline is wall-clock time, not app time. Each round runs one second of app time
        // and done is checked before each round, so a done that is already true runs nothing. With
        // seconds = 30, rounds continue until 30 s of real time have passed, however many app
        // seconds that is.
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < deadline) run(1_000)
        return this
    }

    /** Runs the main looper for [millis] of app time, in steps, launching what the app starts. */
    fun run(millis: Long = 10_000, step: Long = 100): AppHost {
        // Works in steps of step ms until millis is used up. A remainder smaller than a step still
        // runs a whole step, so run(250, 100) runs 300 ms: 250, then 150, then 50 left.
        var left = millis
        while (left > 0) {
            step(step)
            left -= step
            launchStarted()
            // Finished activities are destroyed in the same step in which they finish. end returns
            // early for one that is already destroyed, so later passes over the same controller do
            // nothing.
            controllers.filter { it.get().isFinishing }.forEach(::end)
            // The screen under one that closed comes back.
            controllers.lastOrNull { !it.get().isFinishing }?.takeIf { state(it) == Lifecycle.State.CREATED }?.restart()?.resume()
        }
        return this
    }

    /** Runs the main looper for [millis] of app time once, and what background threads post back; launches nothing. */
    fun step(millis: Long = 100) {
        // idleFor moves the looper's clock forward and runs the tasks that fall due within millis,
        // so delayed posts and timers fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
        Thread.sleep(2) // background threads (IO dispatchers) post back to the main looper
        // A second idle runs what background threads posted during the sleep, without moving the
        // clock again.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * From home: the type's [tile], then its [scan] card and the scan. Online and not premium, the
     * first scan of a run offers the paywall: the user closes it and taps the card again.
     */
    fun scanFromHome(tile: String, scan: String) {
        // Each tap already runs the app for three seconds, so the paywall check below sees the
        // screen that followed the tap on the scan card.
        tap(tile)
        tap(scan)
        // The paywall is recognized only by a visible btn_close; when none is shown, the first tap
        // on the scan card has already started the scan.
        if (views().any { it.id == id("btn_close") }) {
            tap("btn_close")
            tap(scan)
        }
        // Twenty seconds of app time for the scan, before the caller inspects the result.
        run(20_000)
    }

    /** The fragments of [activity], the current one unless told, with their children, depth first. */
    fun fragments(activity: Activity? = current): List<Fragment> {
        // Each fragment is followed by its children, recursively, so a parent comes before
        // everything it holds.
        fun walk(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + walk(it.childFragmentManager.fragments) }
        // The cast throws for an activity that is not a FragmentActivity, and for a null one.
        return walk((activity as FragmentActivity).supportFragmentManager.fragments)
    }

    /**
     * Null for an activity that is not a LifecycleOwner; run then does not restart it and launch
     * does not pause it.
     */
    private fun state(controller: ActivityController<out Activity>) =
        (controller.get() as? LifecycleOwner)?.lifecycle?.currentState

    private fun launchStarted() {
        val shadowApp = shadowOf(app)
        while (true) {
            // Takes the intents the shadow application recorded, oldest first, and loops until
            // none is left.
            val next = shadowApp.nextStartedActivity ?: break
            val component = next.resolveActivity(app.packageManager)
            // Only an intent that resolves to an activity in the app's own package is launched.
            // Unresolved intents and other apps' activities go to outsideIntents as well as to
            // startedIntents.
            if (component != null && component.packageName == app.packageName) launch(next) else {
                startedIntents += next
                outsideIntents += next
            }
        }
    }

    /** Every intent the app started, in order (its own screens and other apps'). */
    val startedIntents = mutableListOf<Intent>()

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent) {
        // Recorded before the class is loaded, so an intent whose activity class is missing still
        // counts as started.
        startedIntents += intent
        // The !! fails on an intent the package manager can't resolve; launchStarted passes only
        // intents it resolved to this package, and start passes the launcher intent.
        val name = intent.resolveActivity(app.packageManager)!!.className
        val cls = try {
            Class.forName(name) as Class<Activity>
        } catch (e: ClassNotFoundException) {
            // The test goes on with the current screen: nothing is paused and no controller is
            // added.
            println("screen: $name is not in the build yet (build/left-out.txt)")
            return
        }
        // The screen underneath stops while another covers it.
        controllers.lastOrNull { !it.get().isFinishing }?.takeIf { state(it) == Lifecycle.State.RESUMED }?.pause()?.stop()
        // setup runs create, start, post-create, resume and visible, so the new screen is resumed
        // when this returns.
        val controller = Robolectric.buildActivity(cls, intent).setup()
        controllers += controller
        // Also kept in the companion's live list, which outlives this host, so that the next
        // AppHost's endPreviousRun can destroy it.
        live += controller
        // Adds the new screen's line to screens when it differs from the last line.
        describe()
    }

    /** The current screen's visible views, depth first. */
    fun views(v: View = current!!.window.decorView): List<View> =
        if (v.visibility != View.VISIBLE) emptyList()
        else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The app's view id named [name]. */
    fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    /** Taps the last visible view with the id [idName], then runs the app for [wait] ms. */
    fun tap(idName: String, wait: Long = 3_000) {
        (views().lastOrNull { it.id == id(idName) } ?: throw AssertionError("no $idName on ${describe()}")).performClick()
        // Because tap runs the app, callers see the screen the tap leads to, and an activity the
        // tap starts is launched within this run.
        run(wait)
    }

    /** One line per screen: activity, fragments shown, visible texts. */
    fun describe(): String {
        // With no current screen, a fixed text is returned and nothing is added to screens.
        val activity = current ?: return "(no activity)"
        // Lists only fragments that are added, with their children; an activity without a support
        // fragment manager lists none.
        val fragments = (activity as? FragmentActivity)?.supportFragmentManager?.let { fragmentNames(it.fragments) } ?: emptyList()
        val line = "${activity.javaClass.simpleName} $fragments ${visibleTexts(activity.window.decorView)}"
        // Only consecutive duplicates are skipped, so the same line can appear again after another
        // screen in between.
        if (screens.lastOrNull() != line) {
            screens += line
            println("screen: $line")
        }
        return line
    }

    /**
     * Unlike fragments(), this drops fragments that are no longer added, together with their
     * children.
     */
    private fun fragmentNames(list: List<Fragment>): List<String> =
        list.filter { it.isAdded }.flatMap { listOf(it.javaClass.simpleName) + fragmentNames(it.childFragmentManager.fragments) }

    /**
     * Visible TextViews with non-blank text, depth first; buttons are included, since Button
     * extends TextView.
     */
    fun visibleTexts(view: View = current!!.window.decorView): List<String> =
        views(view).filterIsInstance<TextView>().filter { !it.text.isNullOrBlank() }.map { it.text.toString() }

    fun screenshot(file: File) {
        val root = current!!.window.decorView
        // A root that is not yet laid out has width 0, and the fallback of 1080 by 1920 still
        // gives a bitmap to draw into.
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // use closes the stream even if compress throws.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        /**
         * The path the app's code names literally. useAsSharedStorage makes it a symbolic link to
         * the host's folder, and MediaStoreStandIn reports _data under it.
         */
        const val DEVICE_STORAGE = "/storage/emulated/0"

        /** Activities of this test run not yet destroyed (Kotlin objects outlive a test class). */
        private val live = mutableListOf<ActivityController<out Activity>>()

        /** Destroys a finished activity, as Android does after it closes. */
        private fun end(controller: ActivityController<out Activity>) {
            val activity = controller.get()
            // Returning early for an activity that is already destroyed lets end be called more
            // than once for the same controller, from run and from endPreviousRun.
            if (activity.isDestroyed) return
            try {
                val state = (activity as? androidx.lifecycle.LifecycleOwner)?.lifecycle?.currentState
                // Pauses and stops only as far as the activity got, so an activity already stopped
                // while covered is not paused again. With no lifecycle state, both are called.
                if (state == null || state.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)) controller.pause()
                if (state == null || state.isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) controller.stop()
                controller.destroy()
            } catch (e: Throwable) {
                // A failure while ending one activity is printed and swallowed, so the remaining
                // activities in live are still ended.
                println("host: ending ${activity.javaClass.simpleName}: $e")
            }
        }

        /** The process of an earlier test ends: its activities are destroyed before this one starts. */
        fun endPreviousRun() {
            // Ends the earlier hosts' activities in launch order; end skips those that run already
            // destroyed.
            live.forEach(::end)
            // The process's lifecycle sends its pause and stop a moment after the last activity.
            if (live.isNotEmpty()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            // Cleared after ending, so a later host does not go over them again. The constructor
            // calls this before the new host adds any of its own.
            live.clear()
        }

        /**
         * The device's network: with [online] its default network reaches the internet (a device
         * on Wi-Fi); without, it has a network that does not (no connection).
         */
        fun useNetwork(app: android.app.Application, online: Boolean) {
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            // A new capabilities object with no transports or capabilities; offline leaves it
            // empty, so a check for internet finds none.
            val capabilities = ShadowNetworkCapabilities.newInstance()
            if (online) {
                shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            }
            // Replaces the capabilities of the current active network rather than removing that
            // network, so the app still sees a network when offline.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        }

        /**
         * What the start-up providers of the merged manifest do on a device before the app's
         * screens run (the app's own manifest here has none): Firebase's (with the options that
         * google-services would write) and androidx.startup's process lifecycle, which billing
         * follows.
         */
        fun startLibraries(app: android.app.Application) {
            // FirebaseApp lasts across tests in the process, so it is initialized only once; a
            // second initializeApp under the default name would throw.
            if (FirebaseApp.getApps(app).isEmpty()) {
                FirebaseApp.initializeApp(
                    app,
                    FirebaseOptions.Builder().setApplicationId("1:1:android:1").setProjectId("host").setApiKey("host").build(),
                )
            }
            val initializer = AppInitializer.getInstance(app)
            // On first use, ProcessLifecycleInitializer is added to mDiscovered, which is the set
            // this check reads. Later tests therefore take the else branch.
            if (!initializer.isEagerlyInitialized(ProcessLifecycleInitializer::class.java)) {
                // discoverAndInitialize() records each initializer the manifest names, then runs it.
                val discovered = AppInitializer::class.java.getDeclaredField("mDiscovered").apply { isAccessible = true }
                @Suppress("UNCHECKED_CAST")
                (discovered.get(initializer) as MutableSet<Class<*>>).add(ProcessLifecycleInitializer::class.java)
                // Runs the initializer through AppInitializer, as the manifest's start-up provider
                // would at process start.
                initializer.initializeComponent(ProcessLifecycleInitializer::class.java)
            } else {
                // The process's lifecycle outlives a test's app: it follows this one's activities.
                ProcessLifecycleInitializer().create(app)
            }
        }

        /** What the user set the all-files access toggle to (Environment.isExternalStorageManager reads it). */
        fun allFilesAccess(granted: Boolean) {
            // Uses the current application rather than a host's, so the toggle can be set without
            // keeping an AppHost.
            val app = RuntimeEnvironment.getApplication()
            // A refusal is written as MODE_ERRORED for the app's uid and package; a grant is
            // written as MODE_ALLOWED.
            val mode = if (granted) android.app.AppOpsManager.MODE_ALLOWED else android.app.AppOpsManager.MODE_ERRORED
            shadowOf(app.getSystemService(android.app.AppOpsManager::class.java))
                .setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
        }

        /** Makes the app's literal /storage/emulated/0 and Environment's storage one folder: [dir]. */
        fun useAsSharedStorage(dir: File) {
            // The target folder exists before the link to it is made and before anything is
            // written through that link.
            dir.mkdirs()
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
            val link = File(DEVICE_STORAGE).toPath()
            // Creates the link's parent folder on the machine running the tests when it is
            // missing, so the link can be placed there.
            Files.createDirectories(link.parent)
            // Only a link or an empty path is replaced; a real folder already at that path is kept
            // and used as it is. Each host relinks the path to its own temp folder.
            if (Files.isSymbolicLink(link) || !Files.exists(link)) {
                Files.deleteIfExists(link)
                Files.createSymbolicLink(link, dir.absoluteFile.toPath())
            }
            // Environment then reports the link path, so paths built from Environment and from
            // DEVICE_STORAGE are the same strings.
            ShadowEnvironment.setExternalStorageDirectory(link)
            ShadowEnvironment.setExternalStoragePublicDirectory(link) // DCIM, Pictures... under the same folder
            ShadowEnvironment.addExternalDir(link.toString()) // the user's volume (Environment.isExternalStorageManager reads it)
            // FileProvider keeps its roots, resolved to real paths, for the process: an earlier
            // test's storage folder would stay its root.
            androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
                .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        }
    }
}
