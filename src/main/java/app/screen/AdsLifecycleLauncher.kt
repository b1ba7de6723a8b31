/*
 * Collects a Boolean StateFlow only while resumed. Because a StateFlow replays its current value,
 * each return to RESUMED triggers handler index 1's delayed network check.
 */
package app.screen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elnetra.base.ui.BaseFeatureActivity
import kotlinx.coroutines.flow.StateFlow

/** 在 RESUMED 状态下收集布尔状态流，并延迟检查网络变化。 */
class AdsLifecycleLauncher(
  private val activity: BaseFeatureActivity<*, *, *>,
  val flow: StateFlow<Boolean>,
  private val activity1: BaseFeatureActivity<*, *, *>,
) {
  suspend fun run() {
    // Suspends until the lifecycle is destroyed, cancelling collection on leaving RESUMED and
    // restarting it on return.
    activity.repeatOnLifecycle(Lifecycle.State.RESUMED) {
      flow.collect(ActivityEventHandler(activity1, 1))
    }
  }
}
