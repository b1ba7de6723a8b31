/*
 * Collects each ActionResource from the flow with an IapStateObserver of kind 1, which passes it
 * to handleUiResource with a finish callback; never completes normally.
 */
package iap

import com.elnetra.featuremain.ui.iap.BaseIapActivity
import kotlinx.coroutines.flow.SharedFlow
import app.ads.ActionResource

internal suspend fun SharedFlow<ActionResource>.collectBackAction(activity: BaseIapActivity) {
    this.collect(
        IapStateObserver(
            activity = activity,
            kind = 1
        )
    )
}
