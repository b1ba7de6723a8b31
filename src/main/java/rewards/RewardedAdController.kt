/*
 * Wraps a Mobile Ads rewarded ad for a single load-and-show cycle, reports each step to a Listener
 * and records the earned reward in its own fields. The same controller is handed back in onClosed,
 * so the listener reads rewardEarned and rewardAmount from it after the ad has gone.
 */
package rewards

import android.app.Activity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * One showing of the rewarded ad of [placeName]: loads it, shows it at once, and keeps whether the
 * user earned the reward ([rewardEarned], [rewardAmount]) until the ad closes. The ads manager
 * grants the reward from [Listener.onClosed].
 */
class RewardedAdController(val placeName: String) {

    /** Set when the user earned the reward while the ad was on screen. */
    var rewardEarned: Boolean = false

    /** The amount of the earned reward. */
    var rewardAmount: Int = 0

    /** What happens to the rewarded ad, in order: loaded (or failed), shown, closed. */
    interface Listener {
        fun onLoaded()
        fun onFailed(error: LoadAdError)
        fun onShown()
        fun onClosed(controller: RewardedAdController)
    }

    fun show(activity: Activity, adUnitId: String, listener: Listener) {
        // Each call loads a new ad, and the ad is shown from inside the load callback, so it
        // appears as soon as loading ends.
        RewardedAd.load(activity, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                listener.onLoaded()
                // The content callback is set before show, so the shown and closed events are not
                // missed.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdShowedFullScreenContent() {
                        listener.onShown()
                    }

                    override fun onAdDismissedFullScreenContent() {
                        listener.onClosed(this@RewardedAdController)
                    }

                    // A failed show also ends in onClosed, so the listener has one place to finish
                    // both outcomes.
                    override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) {
                        listener.onClosed(this@RewardedAdController)
                    }
                }
                ad.show(activity) { item ->
                    rewardEarned = true
                    rewardAmount = item.amount
                }
            }

            // A load failure reports only onFailed; onShown and onClosed are never called for it.
            override fun onAdFailedToLoad(error: LoadAdError) {
                listener.onFailed(error)
            }
        })
    }
}
