package app.ads

/** Interstitial ad closed
 * @property [adPlaceName] name of the ad place
 */
internal class InterstitialAdClosed(
    val adPlaceName: String,
    val retryable: Boolean
) : InterstitialAdResult()
