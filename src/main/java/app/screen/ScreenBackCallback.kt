/*
 * Enabled from construction, so while registered it takes every system back and hands it to the
 * host screen unchanged.
 */
package app.screen

import androidx.activity.OnBackPressedCallback
import app.screens.BaseScreenFragment

/**
 * System back on a host screen ([BaseScreenFragment]): one child back, else the activity's stack
 * ([BaseScreenFragment.onBackPressed]). [kind] is the index the screen registers it under.
 */
class ScreenBackCallback(private val screen: BaseScreenFragment, private val kind: Int) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        screen.onBackPressed()
    }
}
