/*
 * Every back press sends IntroEvents.IntroEvent through sendEvent. ScreenViewModel's own
 * onBackPressed is replaced, because super is not called.
 */
package introv2model

import androidx.lifecycle.SavedStateHandle
import app.events.IntroEvents
import app.remoteconfig.RemoteConfigRepository
import app.screen.ScreenViewModel
import javax.inject.Inject

/** ViewModel of the second intro screen, shared by its pages. */
class IntroV2ViewModel @Inject constructor(
    remoteConfigRepository: RemoteConfigRepository,
    handle: SavedStateHandle,
) : ScreenViewModel(remoteConfigRepository, handle) {
    /** The intro event is sent each time the screen is ready. */
    override fun onBackPressed() {
        sendEvent(IntroEvents.IntroEvent)
    }
}
