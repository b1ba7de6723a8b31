/*
 * Shared by the splash tests. It sets the network state and starts the libraries, optionally
 * overrides remote config, and launches SplashActivity. It then advances time until at least one
 * activity start is recorded or the budget runs out.
 */
package com.elnetra.android.splash

import android.content.Intent
import android.os.Looper
import com.elnetra.android.host.AppHost
import com.elnetra.featurefirst.splash.SplashActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import dagger.hilt.internal.GeneratedComponentManagerHolder
import injection.SingletonComponentImpl
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Opens the splash with [intent] and runs the app until it starts another screen, for at most
 * [millis]; returns the intents it started. [remoteDefaults] replace remote config defaults (the
 * server's answer) before the splash opens.
 */
internal fun runSplash(
    intent: Intent? = null,
    millis: Long = 20_000,
    remoteDefaults: Map<String, Any> = emptyMap(),
    online: Boolean = true,
): List<Intent> {
    val app = RuntimeEnvironment.getApplication()
    // The network state and libraries are set up before the splash is built, so it starts with
    // them in place.
    AppHost.useNetwork(app, online)
    AppHost.startLibraries(app)
    if (remoteDefaults.isNotEmpty()) {
        // The graph's remote config is set up first (with the app's defaults), then overridden.
        val graph = (app as GeneratedComponentManagerHolder).generatedComponent() as SingletonComponentImpl
        // Getting the repository sets up remote config with the app's defaults. Applying ours only
        // afterwards means the app's defaults do not overwrite them.
        graph.remoteConfigRepositoryProvider.get()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remoteDefaults)
    }
    // With no intent given, the package's launch intent is used, the one a tap on the launcher
    // icon sends.
    val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    // The component is always forced to SplashActivity. An intent made for another screen, such as
    // a shortcut intent from createIntent, is therefore opened by the splash.
    launch.setClassName(app, SplashActivity::class.java.name)
    Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
    val started = mutableListOf<Intent>()
    var left = millis
    // Each round charges 100 ms of looper time against millis but sleeps only 50 ms of real time.
    // The default 20 000 allows up to 200 rounds. The loop stops after the first round that
    // records any start.
    while (left > 0 && started.isEmpty()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Work on the IO dispatcher (the connectivity wait) runs on the real clock.
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every start recorded in this round, so started can hold several intents, in the
        // order they were started.
        while (true) started += shadowOf(app).nextStartedActivity ?: break
        left -= 100
    }
    // Empty when nothing started within millis; callers that use single() then fail.
    return started
}
