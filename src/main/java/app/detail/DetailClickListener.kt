/*
 * Routes detail-screen clicks by the clickId fixed at construction: 0 hides the controls, 1
 * toggles between Z(1f) and Z(0f) and swaps the volume icon to match, and any other id acts on the
 * player according to its g() and F() state.
 */
package app.detail

import android.view.View
import com.elnetra.featuremain.R

class DetailClickListener(
    private val fragment: ScreenshotFileDetailFragment,
    private val clickId: Int,
) : View.OnClickListener {
    override fun onClick(view: View?): Unit = when (clickId) {
        0 -> { fragment.hideControls() }
        1 -> {
            val player = fragment.player
            val vol = player?.run {
                e0()
                Z
            }
            // A null player yields null here, which takes the else branch.
            if (vol == 0f) {
                fragment.player?.Z(1f)
                fragment.controllerBinding.imgVolume.setImageResource(R.drawable.ic_volume)
            } else {
                fragment.player?.Z(0f)
                fragment.controllerBinding.imgVolume.setImageResource(R.drawable.ic_volume_mute)
            }
        }
        else -> {
            fragment.player?.also { player ->
                if (player.g()) {
                    player.h()
                } else if (player.F() == 4) {
                    // Playback ended: restart from the beginning
                    player.m(5, 0L)
                } else {
                    player.i()
                }
            }
            Unit
        }
    }
}
