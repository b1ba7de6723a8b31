/*
 * Hands Analytics.repeatOnLifecycle the activity, state CREATED and a block running step six's
 * collection of flow for launchActivity, which may differ from activity.
 */
package app.splash

import com.elnetra.featurefirst.splash.SplashActivity
import kotlinx.coroutines.flow.SharedFlow
import app.data.timestamp.Analytics
import androidx.lifecycle.Lifecycle

internal suspend inline fun launchSixthCollector(activity: SplashActivity, flow: SharedFlow<*>, launchActivity: SplashActivity) = Analytics.repeatOnLifecycle(activity, Lifecycle.State.CREATED) { collectSixthFlowStep(flow, launchActivity) }
