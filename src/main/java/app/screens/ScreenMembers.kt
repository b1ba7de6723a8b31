package app.screens

import androidx.fragment.app.Fragment
import app.event.UiEvent
import app.netmonitor.NetworkConnectionManager
import app.remoteconfig.RemoteConfigRepository
import app.remoteconfig.ScreenConfig
import app.screen.ScreenViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import kotlinx.coroutines.flow.StateFlow

/** The screens' lifecycle config ([RemoteConfigRepository.getConfig]) under the name the host screens read. */
internal val RemoteConfigRepository.config: ScreenConfig
    get() = getConfig()

/** The last event sent to the screen ([ScreenViewModel.pendingEvent]), replayed when it was deferred. */
internal val ScreenViewModel.currentEvent: UiEvent
    get() = pendingEvent

/** The activity's purchase state ([ScreenViewModel.purchaseStateFlow]). */
internal val ScreenViewModel.stateFlow: StateFlow<Any>
    get() = purchaseStateFlow

/** Whether the device is online ([NetworkConnectionManager.networkState]). */
internal val NetworkConnectionManager.connectionState: StateFlow<Boolean>
    get() = networkState

/** The image requests tied to [fragment]: Glide's request manager, paused and ended with the screen. */
internal fun images.ImageLoader.requestManager(fragment: Fragment): RequestManager = Glide.with(fragment)
