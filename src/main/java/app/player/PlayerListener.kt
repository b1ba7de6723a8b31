/*
 * Adapts media3 player events for the file detail fragment. It swaps the play/pause button icon to
 * match the playback state. On a playback error, it shows a short toast, but only when the
 * fragment's filterItem is a VideoFile.
 */
package app.player

import android.widget.Toast
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import com.elnetra.featuremain.data.VideoFile
import resources.DrawableResources
import resources.StringIds

class PlayerListener(private val fragment: FileDetailFragment) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        fragment.controllerBinding.btnPlayPause.setImageResource(
            if (isPlaying) DrawableResources.ic_exo_pause
            else DrawableResources.ic_exo_play
        )
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    override fun onPlayerError(error: PlaybackException) {
        // Errors for any other item type are dropped without feedback.
        if (fragment.filterItem is VideoFile) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(StringIds.video_load_failed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
