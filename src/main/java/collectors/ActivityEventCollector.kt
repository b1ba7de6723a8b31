/*
 * A flow collector that acts only when kind is 1. It matches a dismissed-ad event by its placement
 * name and then tells the intro activity to move on to the next screen.
 */
package collectors

import app.ads.AdDismissed
import com.elnetra.featurefirst.introv3.IntroV3Activity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the ads' action results for the third intro. Kind 1 waits for the pass-intro action:
 * once the ad of "action_pass_intro" closed (or there was none to show), the screen after the
 * intro opens.
 */
class ActivityEventCollector(private val activity: IntroV3Activity, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every other kind, value type or placement name is ignored.
        if (kind == 1 && value is AdDismissed && value.placeName == "action_pass_intro") {
            activity.openNextScreen()
        }
    }
}
