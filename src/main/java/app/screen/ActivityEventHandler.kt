/*
 * Routes values from several lifecycle-bound flows into a BaseFeatureActivity and its ViewModel,
 * with the constructor index choosing how each value is handled. Each launcher builds its handler
 * with a fixed index. That index must match the flow's element type, or the casts throw
 * ClassCastException. Indexes 0 and 1 ignore the value and read the device network state.
 */
package app.screen

import android.util.Log
import androidx.window.layout.WindowLayoutInfo
import app.event.UiEvent
import app.tracking.logEvent
import app.util.activityScope
import app.util.isNetworkConnected
import com.elnetra.base.ui.BaseFeatureActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/** 统一处理 BaseFeatureActivity 中收集到的 ViewModel 事件与系统状态。 */
class ActivityEventHandler(private val activity: BaseFeatureActivity<*, *, *>, val index: Int) :
  FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    when (index) {
      0 -> {
        activity.viewModel.networkConnected = isNetworkConnected(activity)
        activity.onAdsReady()
      }
      1 -> {
        // A new coroutine lets emit return at once; after one second the check is skipped if the
        // activity is finishing or destroyed.
        activityScope(activity).launch {
          delay(1000L)
          if (!activity.isDestroyed && !activity.isFinishing) {
            val connected = isNetworkConnected(activity)
            // Compares with the last stored state. If stored false and now connected, it logs
            // network_off_to_on and reloads ads; if stored true and now offline, it only logs.
            if (connected && !activity.viewModel.networkConnected) {
              activity.onNetworkReconnected()
              logEvent(activity.analyticsManager, "network_off_to_on")
              activity.onAdsReady()
            }
            if (!connected && activity.viewModel.networkConnected) {
              logEvent(activity.analyticsManager, "network_on_to_off")
            }
            activity.viewModel.networkConnected = connected
          }
        }
      }
      2 -> {
        val info = value as WindowLayoutInfo
        Log.i(
          "AppScreen",
          activity.javaClass.simpleName + " windowInfoTracker",
        )
        activity.viewModel.productSource.value = LayoutInfoChanged(info)
      }
      3 -> {
        val event = value as UiEvent
        if (activity.viewModel.screenReady) {
          activity.setCurrentEvent(event)
        } else {
          // Before the screen is ready the event is neither applied nor kept here; only the
          // deferral flag is set.
          activity.viewModel.eventDeferred = true
        }
      }
      else -> {
        val placement = value as String
        activity.onAdPlaceLoad(placement)
      }
    }
  }
}
