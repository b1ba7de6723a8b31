package app.ads

/** AppOpen ad shown
 * @property [adPlaceName] name of the ad place
 */
internal class AppOpenAdShown(
    val adPlaceName: String
) : InterstitialAdResult()
