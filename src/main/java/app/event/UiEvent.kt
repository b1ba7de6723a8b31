package app.event

/**
 * Marker of the events that screens and view models pass through [app.screen.ScreenViewModel]'s
 * event flow.
 */
interface UiEvent
