package com.elnetra.android.splash

import android.content.Intent
import android.os.Looper
import com.elnetra.android.host.AppHost
import com.elnetra.featurefirst.splash.SplashActivity
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Opens the splash with [intent] and runs the app for [millis]; returns the intents it started. */
internal fun runSplash(intent: Intent? = null, millis: Long = 20_000): List<Intent> {
    val app = RuntimeEnvironment.getApplication()
    AppHost.startLibraries(app)
    val launch = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    launch.setClassName(app, SplashActivity::class.java.name)
    Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
    val started = mutableListOf<Intent>()
    var left = millis
    while (left > 0 && started.isEmpty()) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(2)
        shadowOf(Looper.getMainLooper()).idle()
        while (true) started += shadowOf(app).nextStartedActivity ?: break
        left -= 100
    }
    return started
}
