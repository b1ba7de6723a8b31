/*
 * Collects a Boolean StateFlow while the activity is at least in lifecycleState. Since a StateFlow
 * replays its value, each re-entry reruns handler index 0, refreshing networkConnected and calling
 * onAdsReady.
 */
package app.screen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elnetra.base.ui.BaseFeatureActivity
import kotlinx.coroutines.flow.StateFlow

/** 在指定生命周期状态下收集布尔状态流，并刷新网络连接状态。 */
class SettingsLifecycleLauncher(
  private val activity: BaseFeatureActivity<*, *, *>,
  val lifecycleState: Lifecycle.State,
  val flow: StateFlow<Boolean>,
  private val collectActivity: BaseFeatureActivity<*, *, *>,
) {
  suspend fun run() {
    activity.repeatOnLifecycle(lifecycleState) {
      flow.collect(ActivityEventHandler(collectActivity, 0))
    }
  }
}
