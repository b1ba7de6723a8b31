package app.ads

/**
 * Indicates that an ad was loaded
 * @property [placeName] name of the ad place
 */
class AdLoaded(
    val placeName: String,
    val retryable: Boolean
) : ActionResource()
