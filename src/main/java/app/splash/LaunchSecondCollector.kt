/*
 * Hands Analytics.repeatOnLifecycle the activity, state CREATED and a block running step two's
 * collection for launchActivity, which may differ from activity.
 */
package app.splash

import com.elnetra.featurefirst.splash.SplashActivity
import state.FlowHolder
import app.data.timestamp.Analytics
import androidx.lifecycle.Lifecycle

internal suspend inline fun launchSecondCollector(activity: SplashActivity, viewModel: FlowHolder, launchActivity: SplashActivity) = Analytics.repeatOnLifecycle(activity, Lifecycle.State.CREATED) { collectSecondFlowStep(viewModel, launchActivity) }
