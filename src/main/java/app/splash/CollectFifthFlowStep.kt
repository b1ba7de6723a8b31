/*
 * Collects viewModel.flow into a SplashEventHandler built with the activity and step number 5.
 */
package app.splash

import com.elnetra.featurefirst.splash.SplashActivity
import state.FlowHolder

internal suspend fun collectFifthFlowStep(viewModel: FlowHolder, activity: SplashActivity) {
    viewModel.flow.collect(SplashEventHandler(activity, 5))
}
