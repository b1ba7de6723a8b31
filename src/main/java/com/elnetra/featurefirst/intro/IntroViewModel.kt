/*
 * Screen view model of the first intro that hands its remote config repository and saved state to
 * ScreenViewModel; on back press it only sends IntroEvents.IntroEvent and never calls the base
 * onBackPressed.
 */
package com.elnetra.featurefirst.intro

import androidx.lifecycle.SavedStateHandle
import app.events.IntroEvents
import app.remoteconfig.RemoteConfigRepository
import app.screen.ScreenViewModel
import javax.inject.Inject

/** ViewModel of the first intro screen. */
class IntroViewModel @Inject constructor(
    remoteConfigRepository: RemoteConfigRepository,
    handle: SavedStateHandle,
) : ScreenViewModel(remoteConfigRepository, handle) {
    /** The intro event is sent each time the screen is ready. */
    override fun onBackPressed() {
        sendEvent(IntroEvents.IntroEvent)
    }
}
