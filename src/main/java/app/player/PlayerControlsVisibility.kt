/*
 * Converts each change in the controller's visibility into a boolean for the detail view model:
 * View.VISIBLE gives true, GONE or INVISIBLE give false.
 */
package app.player

import android.view.View
import androidx.media3.ui.PlayerView

/** Tells the detail's view model when the player's controller shows or hides. */
class PlayerControlsVisibility(private val fragment: FileDetailFragment) : PlayerView.ControllerVisibilityListener {
    override fun onVisibilityChanged(visibility: Int) {
        fragment.detailViewModel.setControllerVisible(visibility == View.VISIBLE)
    }
}
