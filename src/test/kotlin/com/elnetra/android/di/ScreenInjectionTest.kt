/*
 * Checks Hilt field injection for a screen fragment. The libraries are started, a SplashActivity
 * is created, and a ScreenshotRemoverCompleteFragment is added with its lifecycle capped at
 * CREATED, so attach runs and injects without inflating a view. Each injected field is then
 * compared by identity with the instance from the app's SingletonComponentImpl provider. This
 * shows that the fragment's component draws these objects from the singleton graph, not from new
 * copies.
 */
package com.elnetra.android.di

import androidx.lifecycle.Lifecycle
import app.screenshot.remover.ScreenshotRemoverCompleteFragment
import com.elnetra.android.host.AppHost
import com.elnetra.featurefirst.splash.SplashActivity
import dagger.hilt.internal.GeneratedComponentManager
import injection.SingletonComponentImpl
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The screens' injection: a FilterHost screen attached to an activity of the app gets its fields
 * from the app's graph, through the fragment component built from the activity's.
 */
@RunWith(RobolectricTestRunner::class)
class ScreenInjectionTest {

    @Test
    fun aScreenAttachedToAnActivityGetsTheAppsSingletons() {
        // The libraries must be started before the activity is built, or the activity's own
        // start-up could fail.
        AppHost.startLibraries(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        val screen = ScreenshotRemoverCompleteFragment()
        // Attached and created, no view: only the injection runs.
        activity.supportFragmentManager.beginTransaction()
            .add(screen, "screen")
            .setMaxLifecycle(screen, Lifecycle.State.CREATED)
            .commitNow()

        // The application's generated component is the same graph the activity and the fragment
        // draw from.
        val graph = (activity.application as GeneratedComponentManager<*>).generatedComponent() as SingletonComponentImpl
        // assertSame checks identity: an equal but separate instance would fail, so each field
        // must be the graph's singleton.
        assertSame(graph.adsManagerProvider.get(), screen.adsManager)
        assertSame(graph.appPreferencesProvider.get(), screen.appPreferences)
        assertSame(graph.remoteConfigRepositoryProvider.get(), screen.remoteConfigRepository)
        // The field is named screenTracker, but it must be the analytics manager instance.
        assertSame(graph.analyticsManagerProvider.get(), screen.screenTracker)
        assertSame(graph.networkConnectionManagerProvider.get(), screen.networkConnectionManager)
        assertSame(graph.appExecutorsProvider.get(), screen.appExecutors)
    }
}
