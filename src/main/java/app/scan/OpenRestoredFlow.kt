/*
 * Screen action holding only a target ScreenType; equality follows that value.
 */
package app.scan

import app.screens.ScreenType
import com.elnetra.featuremain.ui.ScreenAction

internal data class OpenRestoredFlow(
    val targetScreen: ScreenType
) : ScreenAction()
