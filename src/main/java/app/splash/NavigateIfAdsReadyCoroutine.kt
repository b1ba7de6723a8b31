/*
 * Opens the main screen from the splash activity, adding a 1.5-second delay only when the view
 * model reports isAdsReady.
 */
package app.splash

import com.elnetra.featurefirst.splash.SplashActivity
import kotlinx.coroutines.delay

// When ads are ready, wait 1.5s before navigating
internal suspend fun NavigateIfAdsReadyCoroutine(activity: SplashActivity) {
    if (activity.viewModel.isAdsReady) {
        // Pauses the countdown only when shownAds exceeds maxAds minus 5, e.g. with maxAds 10 from
        // shownAds 6 upward; a null timer is skipped.
        if (activity.viewModel.shownAds > activity.viewModel.maxAds - 5 ){
            activity.countDownTimer?.pause()
        }
        delay(1_500)
        activity.launchMainScreen()
    } else {
        activity.launchMainScreen()
    }
}
