package app.ads

/**
 * Indicates that ad content was clicked.
 * @property [adPlaceName] name of the ad place
 */
class AdClicked(
    val adPlaceName: String
) : ActionResource()
