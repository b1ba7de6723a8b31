package app.ads

/** Rewarded ad closed
 * @property [adPlaceName] name of the ad place
 */
internal class RewardedAdClosed(
    val adPlaceName: String
) : InterstitialAdResult()
