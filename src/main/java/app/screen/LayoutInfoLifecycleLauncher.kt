/*
 * Collects window layout info only while the activity is at least STARTED. It pauses when the
 * activity is stopped, and each value goes to handler index 2, which publishes it as
 * LayoutInfoChanged.
 */
package app.screen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.window.layout.WindowLayoutInfo
import com.elnetra.base.ui.BaseFeatureActivity
import kotlinx.coroutines.flow.Flow

/** 启动布局信息的生命周期收集。 */
class LayoutInfoLifecycleLauncher(
  private val activity: BaseFeatureActivity<*, *, *>,
  val layoutInfoFlow: Flow<WindowLayoutInfo>,
  private val activity1: BaseFeatureActivity<*, *, *>,
) {
  suspend fun run() {
    // Restarts collection on each return to STARTED; run suspends until the lifecycle is
    // destroyed.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
      layoutInfoFlow.collect(ActivityEventHandler(activity1, 2))
    }
  }
}
