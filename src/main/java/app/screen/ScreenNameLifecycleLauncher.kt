/*
 * Collects strings from CREATED until destruction and passes each one as an ad placement to
 * handler index 4, which calls onAdPlaceLoad.
 */
package app.screen

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.elnetra.base.ui.BaseFeatureActivity
import kotlinx.coroutines.flow.SharedFlow

/** 在 CREATED 状态下收集字符串流。 */
class ScreenNameLifecycleLauncher(
  private val activity: BaseFeatureActivity<*, *, *>,
  val holder: SharedFlow<String>,
  private val activity1: BaseFeatureActivity<*, *, *>,
) {
  suspend fun run() {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
      holder.collect(ActivityEventHandler(activity1, 4))
    }
  }
}
