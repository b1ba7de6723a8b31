package app.ads

/** Interstitial ad shown
 * @property [adPlaceName] name of the ad place
 */
internal class InterstitialAdShown(
    val adPlaceName: String
) : InterstitialAdResult()
