/*
 * Starts collecting for the host activity whenever the activity is at least CREATED and cancels
 * the collection below that, suspending until the activity is destroyed.
 */
package intro

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elnetra.featurefirst.introv3.IntroV3Activity
import kotlinx.coroutines.flow.SharedFlow

internal suspend fun SharedFlow<*>.repeatWaitingForAds(activity: IntroV3Activity, hostActivity: IntroV3Activity) {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        waitForAdRequest(hostActivity)
    }
}
