package app.ads

/**
 * Indicates that an ad was loaded
 * @property [adPlaceName] name of the ad place
 */
class AdLoaded(
    val adPlaceName: String,
    val retryable: Boolean
) : ActionResource()
