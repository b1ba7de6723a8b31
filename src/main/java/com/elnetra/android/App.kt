/*
 * Starts the Adjust SDK when the app process is created, picking the sandbox or production
 * environment from the build check and attaching the Facebook app ID. It then registers lifecycle
 * callbacks that pass each activity pause and resume on to Adjust, so session tracking follows the
 * foreground activity.
 */
package com.elnetra.android

import extensions.ActivityExtensions

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.text.TextUtils

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class App : Hilt_App() {

    override fun onCreate() {
        super.onCreate()

        val adjustAppToken = getString(R.string.adjust_app_token)
        // An empty token skips both SDK setup and callback registration, so Adjust is never
        // initialized in this process.
        if (TextUtils.isEmpty(adjustAppToken)) return

        val logLevel: LogLevel
        val environment: String
        if (ActivityExtensions.isSandboxBuild(this)) {
            logLevel = LogLevel.DEBUG
            environment = AdjustConfig.ENVIRONMENT_SANDBOX
        } else {
            logLevel = LogLevel.DEBUG
            environment = AdjustConfig.ENVIRONMENT_PRODUCTION
        }
        val config = AdjustConfig(this, adjustAppToken, environment)
        config.setFbAppId(getString(R.string.facebook_app_id))
        config.setLogLevel(logLevel)
        Adjust.initSdk(config)
        // Registered after initSdk, so pause and resume calls reach an already configured SDK.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    /**
     * Only pause and resume do work; the other callbacks are required by the interface and left
     * empty.
     */
    class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

        override fun onActivityDestroyed(activity: Activity) {}

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

        override fun onActivityStarted(activity: Activity) {}

        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityStopped(activity: Activity) {}
    }
}
