package app.ads

/**
 * Indicates an ad impression.
 * @property [placeName] name of the ad place
 */
class AdImpression(
    val placeName: String,
    val count: Int
) : AdLoadResult()
