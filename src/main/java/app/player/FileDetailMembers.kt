// The file detail screen's parts under the names its handlers and listeners use.
package app.player

import android.animation.AnimatorSet
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
import app.ads.ActionResource
import app.ads.AdDismissed
import app.ads.AdLoadResult
import app.analytics.AnalyticsManager
import app.prefs.AppPreferences
import app.recovery2.RecoveryViewModel
import app.scan.FileScanViewModel
import app.ui.util.gone
import app.ui.util.show
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.VideoFile
import com.elnetra.featuremain.databinding.FragmentFileDetailBinding
import com.elnetra.featuremain.databinding.PlayerControllerViewBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import com.google.android.material.button.MaterialButton

/**
 * These accessors only re-expose the fragment's own members under other names. Each call reads the
 * field at that moment, and nothing is cached.
 */
fun FileDetailFragment.getBinding(): FragmentFileDetailBinding = binding

fun FileDetailFragment.getControllerBinding(): PlayerControllerViewBinding = controllerBinding

/** The view model that restores and deletes this screen's file and reports on videoEvents/otherEvents. */
fun FileDetailFragment.getFileViewModel(): FileScanViewModel = pickerViewModel

/** The recovery host's view model: its events navigate (restore complete, progress, back). */
fun FileDetailFragment.getRecoveryViewModel(): RecoveryViewModel =
    ViewModelProvider(requireParentFragment())[RecoveryViewModel::class.java]

fun FileDetailFragment.getCurrentFile(): ItemFile = itemFile

fun FileDetailFragment.getAdsManager() = adsManager

fun FileDetailFragment.getAppPreferences(): AppPreferences = appPreferences

fun FileDetailFragment.getAnalytics(): AnalyticsManager = screenTracker

/**
 * Returns the RatePrompt object itself, not a config read from anywhere else.
 */
fun FileDetailFragment.getConfigProvider(): RatePrompt = RatePrompt

/** The item shown, as the player's error listener names it. */
val FileDetailFragment.filterItem: ItemFile get() = itemFile

/** Photo, video or other: the type of the file shown. */
val FileDetailFragment.fileType: FileType get() = lazyPlayerParams as FileType

/** The activity's main view model (the same instance the screen holds). */
val FileDetailFragment.mainViewModel: FeatureMainViewModel
    get() = ViewModelProvider(requireActivity())[FeatureMainViewModel::class.java]

/** Fades of the content and of the full-screen photo, in ms. */
val FileDetailFragment.fadeDuration: Long get() = 300L

/**
 * Passes through null when the fragment holds no show animator.
 */
val FileDetailFragment.controlsAnimator: AnimatorSet? get() = showAnimator

/** The detail screen shows no progress of its own: the host's progress dialog closes with its completion screen. */
fun FileDetailFragment.hideProgress() = Unit

/** Runs [handler] once the action ad of [placeName] has closed, or at once when there was none. */
fun FileDetailFragment.handleActionResource(uiResource: ActionResource, placeName: String, handler: (Any?) -> Unit) {
    // The handler runs only for an AdDismissed whose place name matches. Any other resource, or a
    // dismissal for another place, is ignored. The handler always receives 0 as its argument.
    if (uiResource is AdDismissed && uiResource.adPlaceName == placeName) handler(0)
}

/**
 * Forwards all three arguments unchanged to showAdOnAdLoaded.
 */
fun FileDetailFragment.bindAnchoredAd(layout: BannerNativeContainerLayout, adResult: AdLoadResult, placeName: String) =
    showAdOnAdLoaded(layout, adResult, placeName)

/** The play icon over a video: hides the photo of the video and starts its playback. */
fun FileDetailFragment.handlePlaybackPlayerClick() {
    // Photos and other files return here, so for them the play icon does nothing.
    if (itemFile !is VideoFile) return
    // The photo and the play icon are hidden before the player view shows, so the video takes
    // their place.
    binding.ivPhoto.gone()
    binding.ivVideoPlay.gone()
    binding.videoPlayView.show()
    // prepare runs before play. With no player, the view is shown but nothing starts.
    player?.prepare()
    player?.play()
}

/**
 * playerView, btnRestore and layoutContent are plain aliases for binding fields, under the names
 * the handlers use.
 */
val FragmentFileDetailBinding.playerView: PlayerView get() = videoPlayView

val FragmentFileDetailBinding.btnRestore: MaterialButton get() = tvRestore

val FragmentFileDetailBinding.layoutContent get() = contentContainer

/** The controller is showing (media3 names it fully visible). */
fun PlayerView.isControllerVisible(): Boolean = isControllerFullyVisible
