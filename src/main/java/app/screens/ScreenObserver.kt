/*
 * Gives a host screen one function object per collector, told apart by kind.
 */
package app.screens

import app.event.UiEvent

/**
 * The collectors of a [BaseScreenFragment], by [kind]: 0 takes the screen's events (handled at
 * once while the screen is ready, else marked to be replayed when it is); 1 to 4 (ad results,
 * connection, purchase state, ad actions) are only kept collected, as in FilterHost.
 */
class ScreenObserver(private val screen: BaseScreenFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects a UiEvent; any other value throws ClassCastException.
                val event = value as UiEvent
                val viewModel = screen.getViewState()
                // When the screen isn't ready only the flag is set; this event itself is not
                // stored here.
                if (viewModel.screenReady) screen.handleEvent(event) else viewModel.eventDeferred = true
            }
            else -> Unit
        }
    }
}
