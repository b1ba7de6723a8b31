/*
 * Passes ExoPlayer events on to the detail fragment. It swaps the play/pause button icon as
 * playback starts and stops. On a playback error it shows a short toast, but only when the
 * fragment's file is a VideoFile.
 */
package featuremain.ui.detail

import android.widget.Toast
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.VideoFile

internal class PlayerEventListener(private val fragment: ScreenshotFileDetailFragment) :
    Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        with(fragment) {
            controllerBinding.btnPlayPause.setImageResource(if (isPlaying) R.drawable.ic_exo_pause else R.drawable.ic_exo_play)
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    override fun onPlayerError(error: PlaybackException) {
        with(fragment) {
            // Every file kind is handed to the player, so errors for photo and other files are
            // dropped here without a message.
            when (itemFile) {
                is VideoFile -> Toast.makeText(
                    requireContext(),
                    getString(R.string.video_load_failed),
                    Toast.LENGTH_SHORT
                ).show()
                else -> Unit
            }
        }
    }
}
