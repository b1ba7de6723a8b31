package app.ads

/** Rewarded ad shown
 * @property [placeName] name of the ad place
 */
internal class RewardedAdShown(
    val placeName: String
) : InterstitialAdResult()
