package app.ads

/** AppOpen ad shown
 * @property [placeName] name of the ad place
 */
internal class AppOpenAdShown(
    val placeName: String
) : InterstitialAdResult()
