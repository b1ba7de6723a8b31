package app.ads

/** Interstitial ad closed
 * @property [placeName] name of the ad place
 */
internal class InterstitialAdClosed(
    val placeName: String,
    val retryable: Boolean
) : InterstitialAdResult()
