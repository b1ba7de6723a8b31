/*
 * Provides the view model for the language screen, injected by Hilt. The Lazy repository is
 * resolved right away, during construction, and passed to ScreenViewModel. A back press sends the
 * intro event instead of closing the screen directly.
 */
package app.language

import androidx.lifecycle.SavedStateHandle
import app.remoteconfig.RemoteConfigRepository
import app.events.IntroEvents
import app.screen.ScreenViewModel
import dagger.Lazy
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class LanguageViewModel @Inject constructor(remoteConfigRepository: Lazy<RemoteConfigRepository>, handle: SavedStateHandle) : ScreenViewModel(remoteConfigRepository.get(), handle) {
    override fun onBackPressed() {
        sendEvent(IntroEvents.IntroEvent)
    }
}
