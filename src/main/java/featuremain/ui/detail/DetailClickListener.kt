/*
 * Reacts to clicks on the detail screen, with the constructor tag picking the action: tag 0 hides
 * the overlay, tag 1 toggles mute and swaps the volume icon, and any other tag toggles playback on
 * the fragment's player.
 */
package featuremain.ui.detail

import android.view.View
import androidx.media3.common.Player
import featuremain.R

internal class DetailClickListener(private val f: ScreenshotFileDetailFragment, private val tag: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (tag) {
            0 -> {
                f.hideOverlay()
            }
            1 -> {
                // Null when the fragment has no player; otherwise the volume is read after the
                // player's checkThread call.
                val currentVolume = f.player?.let {
                    it.checkThread()
                    it.volume
                }
                // Only exactly 0 counts as muted, so 0 goes to 1 while any other level, e.g. 0.4,
                // goes to 0.
                if (currentVolume == 0f) {
                    f.player?.setVolume(1f)
                    f.controllerBinding.imgVolume.setImageResource(R.drawable.ic_volume)
                } else {
                    f.player?.setVolume(0f)
                    f.controllerBinding.imgVolume.setImageResource(R.drawable.ic_volume_mute)
                }
            }
            else -> {
                if (f.player?.isPlaying() == true) {
                    f.player?.pause()
                } else {
                    // An ended video restarts by seeking to the start at position 0 instead of
                    // calling play.
                    if (f.player?.playbackState() == Player.STATE_ENDED) {
                        f.player?.seekTo(0, 0L)
                    } else {
                        f.player?.play()
                    }
                }
            }
        }
    }
}
