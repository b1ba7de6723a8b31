package app.ads

/**
 * Result of an ad action (a full-screen ad shown at a named place): requested, loaded, failed,
 * clicked or dismissed. Screens match a result to their place by its place name.
 */
sealed class ActionResource {

    /** The name of the ad place this result is for. */
    val placeName: String
        get() = when (this) {
            is AdRequested -> adPlaceName
            is AdLoaded -> adPlaceName
            is AdLoadFailure -> adPlaceName
            is AdClicked -> adPlaceName
            is AdDismissed -> adPlaceName
        }
}
