package app.ads

/** What happened to a full-screen (app open, interstitial or rewarded) ad after it was shown. */
sealed class InterstitialAdResult {

    /** The name of the ad place of the ad. */
    val placeName: String
        get() = when (this) {
            is AppOpenAdShown -> adPlaceName
            is InterstitialAdShown -> adPlaceName
            is InterstitialAdClosed -> adPlaceName
            is RewardedAdShown -> adPlaceName
            is RewardedAdClosed -> adPlaceName
        }
}
