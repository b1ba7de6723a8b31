/*
 * Handles taps on the file detail screen, with the clickId chosen at construction picking the
 * action. Id 0 delegates to the fragment, 1 toggles volume, 2 toggles playback, and any other id
 * starts the restore flow. Every player call goes through a safe call, so with no player a volume
 * tap only switches the icon to muted, and a playback tap does nothing.
 */
package app.player

import android.view.View
import androidx.media3.common.Player
import app.res.R
import com.elnetra.base.BaseApp
import com.elnetra.featuremain.ui.ScreenAction

/** Click handling of the file detail screen, selected by [clickId]. */
class DetailClickListener(private val fragment: FileDetailFragment, private val clickId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (clickId) {
            0 -> {
                fragment.handlePlaybackPlayerClick()
            }

            1 -> {
                // Muted: restore full volume, otherwise mute.
                if (fragment.player?.volume == 0.0f) {
                    fragment.player?.volume = 1.0f
                    fragment.getControllerBinding().imgVolume.setImageResource(R.drawable.ic_volume)
                } else {
                    fragment.player?.volume = 0.0f
                    fragment.getControllerBinding().imgVolume.setImageResource(R.drawable.ic_volume_mute)
                }
            }

            2 -> {
                if (fragment.player?.isPlaying == true) {
                    fragment.player?.pause()
                } else if (fragment.player?.playbackState == Player.STATE_ENDED) {
                    // After playback ends this only rewinds to the start and does not call play.
                    fragment.player?.seekTo(0L)
                } else {
                    fragment.player?.play()
                }
            }

            else -> {
                fragment.getAdsManager().loadAnchoredAd(fragment.requireActivity(), "anchored_restored_complete")
                // The button is disabled before the prompt or ad, so this button cannot start the
                // restore flow twice.
                fragment.getBinding().btnRestore.isEnabled = false
                fragment.player?.pause()
                fragment.getAnalytics().logEvent("file_restore")
                val rateConfig = fragment.getConfigProvider().getRateConfig()
                // The prompt is shown at most once per app run.
                if (rateConfig.shouldShow(fragment.requireContext(), fragment.getAppPreferences()) && !BaseApp.promptShown) {
                    BaseApp.promptShown = true
                    fragment.mainViewModel.sendEvent(ScreenAction.ShowRatingPrompt)
                    // Returning here skips the action ad, so a tap that shows the rating prompt
                    // does not also show that ad.
                    return
                }
                fragment.getAdsManager().showActionAd(fragment.requireActivity(), "action_restore_file_in_detail")
            }
        }
    }
}
