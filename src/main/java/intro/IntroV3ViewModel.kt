/*
 * ViewModel for the intro screen that answers back presses by sending IntroEvents.IntroEvent
 * through the inherited sendEvent, leaving the reaction to that event's handler.
 */
package intro

import androidx.lifecycle.SavedStateHandle
import app.screen.ScreenViewModel
import app.remoteconfig.RemoteConfigRepository
import app.events.IntroEvents
import javax.inject.Inject

/**
 * ViewModel of the IntroV3 screen.
 */
class IntroV3ViewModel @Inject constructor(
    remoteConfigRepository: RemoteConfigRepository,
    handle: SavedStateHandle
) : ScreenViewModel(remoteConfigRepository, handle) {
    override fun onBackPressed() {
        sendEvent(IntroEvents.IntroEvent)
    }
}
