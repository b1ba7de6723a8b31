/*
 * Collects UI events from the CREATED state until destruction, so collection stays active while
 * the activity is stopped. Each event goes to handler index 3, which applies or defers it.
 */
package app.screen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.event.UiEvent
import com.elnetra.base.ui.BaseFeatureActivity
import kotlinx.coroutines.flow.SharedFlow

/** 启动 UI 事件的生命周期收集。 */
class EventLifecycleLauncher(
  private val activity: BaseFeatureActivity<*, *, *>,
  val holder: SharedFlow<UiEvent>,
  private val activity1: BaseFeatureActivity<*, *, *>,
) {
  suspend fun run() {
    // The lifecycle comes from activity, but events are applied to activity1.
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
      holder.collect(ActivityEventHandler(activity1, 3))
    }
  }
}
