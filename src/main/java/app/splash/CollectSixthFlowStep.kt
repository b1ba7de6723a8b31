/*
 * Collects the given SharedFlow into a SplashEventHandler built with the activity and step number
 * 6.
 */
package app.splash

import com.elnetra.featurefirst.splash.SplashActivity
import kotlinx.coroutines.flow.SharedFlow

internal suspend fun collectSixthFlowStep(flow: SharedFlow<*>, activity: SplashActivity) {
    flow.collect(SplashEventHandler(activity, 6))
}
