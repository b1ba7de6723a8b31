package com.elnetra.base

import extensions.ActivityExtensions

import lifecycle.ActivityLifecycleTracker

import startup.StartupTimeCallbacks

import initialization.FlowHolderProvider

import listeners.LifecycleTrackerListener
import listeners.StartupTimeListener

import app.netmonitor.initFacebookToken

import app.screens.ScreenType

import app.mirazo.PerformanceTracker

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentCallbacks2
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.util.Log
import android.webkit.WebView

import com.booking.perfsuite.startup.AppStartTimeProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

open class BaseApp : Application() {

    val applicationScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun onCreate() {
        super.onCreate()

        /* Check Sandbox Build on App Startup */
        ActivityExtensions.isSandboxBuild(this)

        // Facebook token setup runs on the IO application scope and is skipped when the token is
        // empty.
        val facebookToken = getString(R.string.facebook_client_token)
        if (facebookToken.isNotEmpty()) {
            applicationScope.launch { initFacebookToken(this@BaseApp) }
        }

        // From API 28, each non-main process needs its own WebView data directory suffix, since
        // processes cannot share one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = Application.getProcessName()
            if (packageName != processName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }

        // Startup time is only tracked when the process was started in the foreground
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        // Fills the passed object with this process's current importance.
        ActivityManager.getMyMemoryState(appProcessInfo)
        if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            val uptimeMillis = SystemClock.uptimeMillis()
            // Both values come from the uptime clock, so the difference is in milliseconds
            // excluding deep sleep.
            val processStartUptime = Process.getStartUptimeMillis()
            // A process started more than a minute ago falls back to the provider's start time
            val startupTimeSet =
                if (uptimeMillis - processStartUptime > 60000L) AppStartTimeProvider.b else processStartUptime
            registerActivityLifecycleCallbacks(
                StartupTimeCallbacks(
                    context = this@BaseApp,
                    startUpTime = startupTimeSet,
                    callback = StartupTimeListener
                )
            )
        }

        registerActivityLifecycleCallbacks(
            ActivityLifecycleTracker(LifecycleTrackerListener)
        )

        registerActivityLifecycleCallbacks(
            PerformanceTracker(FlowHolderProvider.holder)
        )
    }

    /**
     * Final so subclasses cannot override the memory trimming behaviour.
     */
    final override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        when (level) {
            // At the moderate level the Glide result is cast but no cache is cleared.
            ComponentCallbacks2.TRIM_MEMORY_MODERATE -> {
                Log.e("FUCK", "App TRIM_MEMORY_MODERATE")
                Glide.with(this) as RequestManager
            }

            ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                Log.e("FUCK", "App clearMemory")
                // Drops Glide's in-memory caches only at the complete level.
                Glide.get(this).clearMemory()
            }
        }
    }

    companion object {
        var isTrackingEnabled = false
        var isStartupTracked = false
        var appStartTime = 0L
        var launchCount = 0
        var isDebugLogging = false
        /**
         * Starts at SPLASH before any screen is tracked.
         */
        var currentScreen: ScreenType? = ScreenType.SPLASH
        var isAppInForeground = false
        var isMemoryTrimmed = false

        var isProcessMainStartup = false

        var isCrashReportingEnabled = false
        var isNetworkAvailable = false

        /**
         * Height of the status bar in pixels, measured by the first screen that sees the window
         * insets; 0 until then.
         */
        var statusBarHeight = 0

        /** The premium screen was shown once in this process, so it is not opened again. */
        var iapShown = false

        /** The rating sheet was shown in this process. */
        var isRatePopupShown = false

        /** The app sent the user to the system settings and waits for the return. */
        var isOpeningSystemSettings = false

        /** The intro must read its config again before it is shown. */
        var isNeedUpdateIntentConfig = false

        /** The rating prompt was shown in this process. */
        var promptShown = false
    }
}
