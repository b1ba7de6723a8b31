package intro

import collectors.ActivityEventCollector
import com.elnetra.featurefirst.introv3.IntroV3Activity
import flows.FlowHolder
import kotlinx.coroutines.flow.SharedFlow

/**
 * Collecting a SharedFlow never completes, so this suspends until the coroutine is cancelled.
 */
internal suspend fun FlowHolder.waitForAdRequest(activity: IntroV3Activity): Nothing {
    (flow as SharedFlow<*>).collect(ActivityEventCollector(activity, 1))
}
