/*
 * Keeps the current screen name and one root view per name. Both setters overwrite, so a later
 * view replaces the earlier one.
 */
package app.flow

import android.view.View

/**
 * Screen tracking state: the screen now shown, and the root view last seen for each screen, keyed
 * by screen name.
 */
class FlowHolder {
    val state = ScreenState()

    var currentScreen: String? = null
        private set

    fun setScreen(name: String) {
        currentScreen = name
    }

    fun setScreenView(view: View, name: String) {
        state.values[name] = view
    }

    class ScreenState {
        val values: MutableMap<String, View> = HashMap()
    }
}
