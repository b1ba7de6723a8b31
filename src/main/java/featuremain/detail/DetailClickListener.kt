/*
 * Handles clicks on the detail controls according to a fixed index: 0 fades the controls out, 1
 * toggles mute, and any other index toggles playback.
 */
package featuremain.detail

import android.view.View
import androidx.media3.common.Player
import resources.R

class DetailClickListener(
    private val fragment: RestoredFileDetailFragment,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> with(RestoredFileDetailFragment) { fragment.fadeOutControls() }

            1 -> with(RestoredFileDetailFragment) {
                // Only a volume of exactly 0f counts as muted, so any other level mutes on click;
                // with a null player the volume is null, the else branch runs, and only the icon
                // changes.
                if (fragment.player?.volume == 0f) {
                    fragment.player?.setVolume(1f)
                    fragment.controllerBinding.volumeIcon.setImageResource(R.drawable.ic_volume)
                } else {
                    fragment.player?.setVolume(0f)
                    fragment.controllerBinding.volumeIcon.setImageResource(R.drawable.ic_volume_mute)
                }
            }

            else -> with(RestoredFileDetailFragment) {
                if (fragment.player?.isPlaying() == true) fragment.player?.pause()
                else {
                    // At STATE_ENDED the click only seeks to 0 without calling play, so playback
                    // restarts only if playWhenReady is still set.
                    if (fragment.player?.playbackState == Player.STATE_ENDED) {
                        fragment.player?.seekTo(0L)
                    } else {
                        fragment.player?.play()
                    }
                }
            }
        }
    }
}
