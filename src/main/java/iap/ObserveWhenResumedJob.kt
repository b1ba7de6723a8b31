/*
 * Collects the Boolean flow with the kind 0 observer only while resumed; each resume restarts
 * collection, the StateFlow replays its value, and another delayed restore is scheduled.
 */
package iap

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elnetra.featuremain.ui.iap.BaseIapActivity
import kotlinx.coroutines.flow.StateFlow

internal suspend fun BaseIapActivity.observeWhenResumed(activity: BaseIapActivity, flowSource: StateFlow<Boolean>) {
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        flowSource.showStartupState(activity)
    }
}
