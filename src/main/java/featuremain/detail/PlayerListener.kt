/*
 * Keeps the controller's play/pause icon in step with the player's playing state and shows a short
 * toast when playback fails. Each event reads the fragment it was built with, so it acts on that
 * fragment's views and current item.
 */
package featuremain.detail

import android.widget.Toast
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.VideoFile

class PlayerListener(
    private val fragment: RestoredFileDetailFragment
) : Player.Listener {

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        fragment.controllerBinding.ivPlayPause.setImageResource(
            if (isPlaying) R.drawable.ic_exo_pause
            else R.drawable.ic_exo_play
        )
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {}

    override fun onPlayerError(error: PlaybackException) {
        val file = fragment.itemFile
        // Errors for items that are not VideoFile show no message.
        if (file is VideoFile) {
            Toast.makeText(
                fragment.requireContext(), fragment.getString(R.string.video_load_failed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
