/*
 * Handles clicks on the file detail screen's controls, with index choosing the action: 0 hides the
 * controls, 1 toggles mute, and any other value toggles playback. It reads and changes the
 * fragment's player and controller binding directly.
 */
package featuremain.filedetail

import android.view.View
import androidx.media3.common.Player
import featuremain.R

internal class DetailClickListener(
    val fragment: FileDetailFragment,
    val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                fragment.hideControls()
            }

            1 -> {
                // With no player, muteVolume stays null rather than 0, so the else branch runs and
                // only the mute icon is set. A volume of 0 is restored to 1.0, and any other
                // volume, such as 0.4, is muted.
                var muteVolume: Float? = null
                if (fragment.player != null) {
                    muteVolume = fragment.player!!.volume
                }
                if (muteVolume == 0.0f) {
                    fragment.player?.volume = 1.0f
                    // ic_volume
                    fragment.controllerBinding.imgVolume.setImageResource(R.drawable.ic_volume)
                } else {
                    fragment.player?.volume = 0.0f
                    // ic_volume_mute
                    fragment.controllerBinding.imgVolume.setImageResource(R.drawable.ic_volume_mute)
                }
            }

            else -> {
                // A playing video pauses. A finished video is sought to 0 without calling play,
                // and any other state calls play.
                if (fragment.player?.isPlaying == true) {
                    fragment.player?.pause()
                } else if (fragment.player?.playbackState == Player.STATE_ENDED) {
                    fragment.player?.seekTo(0)
                } else {
                    fragment.player?.play()

                }
            }
        }
    }
}
