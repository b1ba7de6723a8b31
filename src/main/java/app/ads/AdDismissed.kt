package app.ads

/**
 * Indicates that ad content was dismissed.
 * @property [placeName] name of the ad place
 */
class AdDismissed(
    val placeName: String
) : ActionResource()
