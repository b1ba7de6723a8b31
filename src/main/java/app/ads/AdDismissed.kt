package app.ads

/**
 * Indicates that ad content was dismissed.
 * @property [adPlaceName] name of the ad place
 */
class AdDismissed(
    val adPlaceName: String
) : ActionResource()
