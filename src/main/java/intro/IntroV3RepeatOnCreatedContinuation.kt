package intro

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elnetra.featurefirst.introv3.IntroV3Activity
import flows.FlowHolder

internal suspend fun FlowHolder.repeatWaitingForAds(activity: IntroV3Activity, hostActivity: IntroV3Activity) {
    // The collection is restarted each time the lifecycle reaches CREATED and cancelled when it
    // falls below it.
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        waitForAdRequest(hostActivity)
    }
}
