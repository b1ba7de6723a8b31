package app.ads

/** Rewarded ad shown
 * @property [adPlaceName] name of the ad place
 */
internal class RewardedAdShown(
    val adPlaceName: String
) : InterstitialAdResult()
