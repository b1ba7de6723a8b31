package app.events

import app.event.UiEvent

/** The events of the first-run screens (language, intro): their view models send them when ready. */
sealed class IntroEvents : UiEvent {
    /** The screen is ready for its first-run step. */
    object IntroEvent : IntroEvents()
}
