/*
 * Keeps the controller's play button in step with playback, showing a pause icon while playing and
 * a play icon otherwise. On a playback error it shows a short toast, but only when the file is a
 * video. Video size changes are ignored.
 */
package featuremain.filedetail

import android.widget.Toast
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.VideoFile

class PlayerEventListener(private val fragment: FileDetailFragment) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        fragment.controllerBinding.play.setImageResource(
            if (isPlaying) R.drawable.ic_exo_pause else R.drawable.ic_exo_play
        )
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
    }

    override fun onPlayerError(error: PlaybackException) {
        if (fragment.itemFile is VideoFile) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.video_load_failed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
