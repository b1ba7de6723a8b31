package app.ads

/** Indicates that an ad was requested
 * @property [placeName] name of the ad place
 */
internal class AdRequested(
    val placeName: String
) : ActionResource()
