/*
 * Suspends indefinitely, collecting the shared flow into an ActivityEventCollector for the
 * activity, and ends only by cancellation or exception.
 */
package intro

import collectors.ActivityEventCollector
import com.elnetra.featurefirst.introv3.IntroV3Activity
import kotlinx.coroutines.flow.SharedFlow

internal suspend fun SharedFlow<*>.waitForAdRequest(activity: IntroV3Activity): Nothing {
    collect(ActivityEventCollector(activity, 1))
}
