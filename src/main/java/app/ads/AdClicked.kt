package app.ads

/**
 * Indicates that ad content was clicked.
 * @property [placeName] name of the ad place
 */
class AdClicked(
    val placeName: String
) : ActionResource()
