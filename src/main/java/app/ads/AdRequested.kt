package app.ads

/** Indicates that an ad was requested
 * @property [adPlaceName] name of the ad place
 */
internal class AdRequested(
    val adPlaceName: String
) : ActionResource()
