package app.ads

/**
 * Indicates an ad impression.
 * @property [adPlaceName] name of the ad place
 */
class AdImpression(
    val adPlaceName: String,
    val count: Int
) : AdLoadResult()
