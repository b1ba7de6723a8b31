/*
 * Passes the flow's current and later Boolean values to the kind 0 observer, each scheduling a
 * delayed restore; never completes normally.
 */
package iap

import com.elnetra.featuremain.ui.iap.BaseIapActivity
import kotlinx.coroutines.flow.StateFlow

internal suspend fun StateFlow<Boolean>.showStartupState(activity: BaseIapActivity) {
    this.collect(
        IapStateObserver(
            activity = activity,
            kind = 0
        )
    )
}
