/*
 * Matches the result's placeName against actionName, then runs onFinished only for a dismissal or
 * a load failure.
 */
package app.ui.selectscan

import app.ads.ActionResource
import app.ads.AdDismissed
import app.ads.AdLoadFailure
import app.screens.FilterHost

/**
 * Goes on with the action behind an interstitial ([actionName]) once its ad is over: dismissed,
 * or not shown at all. Results for other places are ignored.
 */
fun FilterHost.handleInterstitialResult(uiResource: ActionResource, actionName: String, onFinished: () -> Unit) {
    if (uiResource.placeName != actionName) return
    // Any other result type for the same place runs nothing.
    if (uiResource is AdDismissed || uiResource is AdLoadFailure) onFinished()
}
