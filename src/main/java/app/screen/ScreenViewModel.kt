/*
 * Base screen ViewModel holding an event stream, a layout/product state flow and plain flags for
 * readiness, deferred events and last known connectivity. Events leave through sendEvent, and the
 * collecting side decides whether to apply or defer them.
 */
package app.screen

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.UiEvent
import app.remoteconfig.RemoteConfigRepository
import app.screens.ScreenType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** 通用屏幕 ViewModel，管理屏幕尺寸、网络与事件流。 */
abstract class ScreenViewModel(repository: RemoteConfigRepository, val savedState: SavedStateHandle) : ViewModel() {
  /**
   * The repository's screen flag, read once on first access and then cached for the life of the
   * ViewModel.
   */
  private val connectivityState = lazy { adRepository.getConfig().enabled }
  val adRepository: RemoteConfigRepository = repository
  /**
   * With no replay or buffer, an event emitted while nothing collects is dropped, and emit
   * suspends until every active collector receives it.
   */
  private val flowSource: MutableSharedFlow<UiEvent> = MutableSharedFlow()
  val flowHolder: SharedFlow<UiEvent> = flowSource.asSharedFlow()
  /**
   * Typed Any so it can hold both the initial ProductDetailsInit(0) and later LayoutInfoChanged
   * values.
   */
  internal val productSource: MutableStateFlow<Any> =
    MutableStateFlow(ScreenLayoutState.ProductDetailsInit(0))
  open val purchaseStateFlow: StateFlow<Any> = productSource.asStateFlow()
  /**
   * Reading this before the first sendEvent throws UninitializedPropertyAccessException.
   */
  internal lateinit var pendingEvent: UiEvent
  internal var eventDeferred: Boolean = false
  internal var screenReady: Boolean = false
  /**
   * Starts true, so a first check that finds the device offline counts as an on-to-off change.
   */
  internal var networkConnected: Boolean = true

  init {
    val key = "KEY_CURRENT_SCREEN"
    // Keeps a restored screen type and writes ScreenType.Main only when none is stored.
    savedState[key] = savedState.get<ScreenType>(key) ?: ScreenType.Main
  }

  /**
   * Returns the remote config flag, not the live network state.
   */
  fun isConnected(): Boolean = connectivityState.value as Boolean

  fun sendEvent(event: UiEvent) {
    viewModelScope.launch {
      pendingEvent = event
      flowSource.emit(event)
    }
  }

  /** Sends [event] to the screen ([sendEvent]). */
  fun sendAction(event: UiEvent) = sendEvent(event)

  abstract fun onBackPressed()

  companion object {
    @JvmField
    val DEFAULT_VERSION: Int = 0
  }
}
