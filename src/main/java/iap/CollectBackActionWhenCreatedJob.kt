/*
 * Runs collectBackAction once the lifecycle reaches CREATED; since it leaves CREATED only on
 * destroy, collection lasts the activity's life and the call then returns.
 */
package iap

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elnetra.featuremain.ui.iap.BaseIapActivity
import kotlinx.coroutines.flow.SharedFlow
import app.ads.ActionResource

internal suspend fun BaseIapActivity.collectBackActionWhenCreated(activity: BaseIapActivity, restoreHelper: SharedFlow<ActionResource>) {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        restoreHelper.collectBackAction(activity)
    }
}
