package app.ads

/**
 * What happened to the app-open ad of a placement ([placeName]): shown, closed (or there was none
 * to show, so the app goes on), dismissed without showing (failed to load or show; [Dismissed.retryable]
 * says whether another try may succeed), clicked, or an interstitial shown in its place.
 */
sealed class AdResult(val placeName: String) {
    class Shown(placeName: String) : AdResult(placeName)
    class Closed(placeName: String) : AdResult(placeName)
    class Dismissed(placeName: String, val retryable: Boolean) : AdResult(placeName)
    class ClickedEvent(placeName: String) : AdResult(placeName)
    class ShownInterstitial(placeName: String) : AdResult(placeName)
}
