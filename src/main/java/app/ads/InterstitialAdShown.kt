package app.ads

/** Interstitial ad shown
 * @property [placeName] name of the ad place
 */
internal class InterstitialAdShown(
    val placeName: String
) : InterstitialAdResult()
