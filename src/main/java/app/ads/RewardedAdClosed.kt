package app.ads

/** Rewarded ad closed
 * @property [placeName] name of the ad place
 */
internal class RewardedAdClosed(
    val placeName: String
) : InterstitialAdResult()
