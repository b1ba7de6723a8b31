/*
 * Shows one file passed in through the fragment arguments: a preview image, name, size, type and
 * date, plus a video, photo or placeholder section chosen by the file's kind. Every file is handed
 * to a muted ExoPlayer that plays when ready; the player is built in setupViews and released in
 * onDestroyView. An info overlay is toggled by the info button and hidden by back or a tap on the
 * preview. OverlayAnimatorListener and PlayerEventListener reach back into this fragment's
 * animators, bindings and file. Back with no overlay open shows an interstitial, and the ad-show
 * flow navigates away once that ad is dismissed.
 */
package featuremain.ui.detail

import O2.o_2
import adsimpl.AdsManagerImpl
import adsutil.loadNativeAd
import adsutil.preloadInterstitialAd
import adsutil.preloadNativeAd
import adsutil.showNativeAd
import android.animation.AnimatorSet
import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.annotation.OptIn
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.ads.AdDismissed
import com.elnetra.base.BaseApp
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.OtherFile
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.VideoFile
import com.elnetra.featuremain.databinding.FragmentScreenshotFileDetailBinding
import com.elnetra.featuremain.databinding.PlayerControllerViewBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import files.FileUtils
import image.ImageLoader
import java.io.File
import java.util.Locale
import kotlinx.coroutines.launch
import locale.language
import app.storage.permission.StoragePermissionManager
import app.scan.FileScanViewModel
import screen.BaseFragment
import app.screens.FragmentArgumentDelegate
import app.screens.ScreenType
import util.collectFlow
import util.formatFileType
import viewbinding.ViewBindingDelegate
import viewmodel.BaseViewModel
import views.gone
import views.setClickAction
import views.show

@SuppressLint("SetTextI18n")
@OptIn(markerClass = [UnstableApi::class])
class ScreenshotFileDetailFragment :
    BaseFragment(R.layout.fragment_screenshot_file_detail, 8) {
    /**
     * Attached in onCreate with the fragment's prefs; both of its result callbacks do nothing.
     */
    private val permissionRequester = StoragePermissionManager()

    /**
     * Binds the controller views from this fragment's root view, so it works only while a view
     * exists.
     */
    val controllerBinding by ViewBindingDelegate { fragment: Fragment ->
        PlayerControllerViewBinding.bind(fragment.requireView())
    }

    /**
     * Non-null only between initPlayer and onDestroyView, so every use goes through a safe call.
     */
    internal var player: ExoPlayer? = null
    /**
     * Left internal so OverlayAnimatorListener can set these back to null when an animation ends
     * or is cancelled.
     */
    internal var showAnimator: AnimatorSet? = null
    internal var hideAnimator: AnimatorSet? = null
    private var savedPosition: Long = 0L

    /**
     * Lazy, so the same listener instance is added in initPlayer and removed in onDestroyView.
     */
    private val playerListener by lazy { PlayerEventListener(this) }

    private val scanViewModel: FileScanViewModel by activityViewModels()

    private val detailViewModel: FileDetailViewModel by viewModels()

    /**
     * Read from the fragment arguments; PlayerEventListener also reads it to decide whether to
     * show a toast on errors.
     */
    val itemFile: ItemFile by FragmentArgumentDelegate()

    /**
     * Lazy because it needs a context and the binding, and both exist only once the view is
     * created.
     */
    private val moreMenu by lazy { PopupMenu(requireContext(), binding.btnMore) }

    private var isControllerVisible = true

    override val viewModel: FeatureMainViewModel by activityViewModels()

    override val screenId: ScreenType = ScreenType.ViewFileDetail

    override val binding: FragmentScreenshotFileDetailBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentScreenshotFileDetailBinding.bind(fragment.requireView())
    }

    /**
     * Fade length in milliseconds for the content container in hideOverlay.
     */
    private val animationDuration = 300L

    override fun setupViews() {
        // Pushes the top bar below the status bar by the height stored in BaseApp.
        val params = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = BaseApp.statusBarHeight
        // If the player cannot be built, the screen navigates back and none of the click handlers
        // below are set.
        try {
            initPlayer()
        } catch (e: Exception) {
            viewModel.navigateBack()
            return
        }
        binding.btnBack.setClickAction { onBackPressed() }
        binding.btnMore.setClickAction { onMoreClicked() }
        binding.btnInfo.setClickAction { onInfoClicked() }
        binding.topBar.setOnClickListener { }
        binding.ivPreview.setClickAction { hideOverlay() }
        controllerBinding.btnMute.setOnClickListener { }
        controllerBinding.btnPlayPause.setOnClickListener {
            player?.let {
                if (it.isPlaying) {
                    it.pause()
                } else {
                    // A player in the ended state stays there on play(), so it is rewound to 0
                    // first and playback restarts from the beginning.
                    if (it.playbackState == Player.STATE_ENDED) it.seekTo(0L)
                    it.play()
                }
            }
        }
        binding.exoPlayer.setControllerVisibilityListener(
            PlayerView.ControllerVisibilityListener { }
        )
        binding.placeholderIcon.setClickAction { }
        binding.btnDelete.setClickAction { onDeleteClicked() }
    }

    override fun bindContent() {
        // The preview image loads the file's path whatever its kind.
        ImageLoader.get(this).load(itemFile.path).W().S(o_2.a).into(binding.ivPreview)
        binding.tvFileName.text = itemFile.name
        binding.tvFileSize.text = FileUtils.formatSize(itemFile.path)
        binding.tvFileType.text = formatFileType(itemFile.fileType)
        // For these app languages the date uses a locale built from the app language tag, for
        // example "ar". Every other language uses the device default.
        val dateAddedLocale =
            if (requireContext().language in listOf(
                    "ar",
                    "ur",
                    "fa",
                    "iw",
                    "he"
                )
            ) {
                Locale.forLanguageTag(requireContext().language)
            } else {
                Locale.getDefault()
            }
        // Turns the skeleton into the chosen locale's own field order and separators instead of
        // one fixed pattern.
        val dateAddedPattern =
            DateFormat.getBestDateTimePattern(dateAddedLocale, "MMM dd, yyyy")
        val dateAddedFormat =
            java.text.SimpleDateFormat(dateAddedPattern, dateAddedLocale)
        binding.tvDateAdded.text = dateAddedFormat.format(itemFile.dateAdded)

        // Each branch hides the loading indicator, then shows or hides the video and duration
        // views for its kind.
        when (itemFile) {
            is VideoFile -> {
                binding.loadingIndicator.gone()
                binding.videoContainer.show()
                binding.tvDuration.show()
                binding.durationLabel.show()
                val item = itemFile as VideoFile
                binding.tvDuration.text = FileUtils.formatDuration(item.duration)
                // A 1920 by 1080 video reads "1920*1080"; a zero or negative value on either side
                // shows the unknown string.
                if (item.width > 0 && item.height > 0) {
                    binding.tvResolution.text = "${item.width}*${item.height}"
                } else {
                    binding.tvResolution.text = getString(R.string.all_unknown)
                }
            }

            is PhotoFile -> {
                binding.loadingIndicator.gone()
                binding.videoContainer.gone()
                binding.tvDuration.gone()
                binding.durationLabel.gone()
                // Photo media info is read in the detail view model's scope rather than the
                // view's, and the result lands in its fileSource flow.
                val fileDetailViewModel = detailViewModel
                fileDetailViewModel.viewModelScope.launch(
                    block = LoadMediaCoroutine(fileDetailViewModel, itemFile.path)
                )
            }

            else -> {
                // Files that are neither video nor photo hide the loading indicator and the player,
                // and show the placeholder.
                binding.loadingIndicator.gone()
                binding.videoContainer.gone()
                binding.placeholderContainer.show()
                binding.tvDuration.gone()
                binding.durationLabel.gone()
                val item = itemFile
                // Only OtherFile carries a kind to pick an icon from; any other type keeps the
                // placeholder's current image.
                if (item is OtherFile) {
                    binding.placeholderIcon.setImageResource(item.kind.iconRes())
                }
            }
        }
    }

    private fun onMoreClicked() {
        moreMenu.show()
    }

    private fun onInfoClicked() {
        if (binding.overlay.isVisible) {
            hideOverlay()
        } else {
            binding.overlay.show()
        }
    }

    private fun onDeleteClicked() {
        onBackPressed()
    }

    /**
     * Builds a new player on each call and sets it on the PlayerView; onDestroyView releases it.
     */
    fun initPlayer() {
        player = ExoPlayer.Builder(requireContext()).build().apply {
            setMediaItems(listOf(MediaItem.fromUri(Uri.fromFile(File(itemFile.path)))))
            // Starts muted and plays as soon as it is prepared; the mute icon set below matches
            // this silent start.
            volume = 0f
            playWhenReady = true
            addListener(playerListener)
        }
        binding.exoPlayer.player = player
        // The controller hides after 3000 ms without interaction.
        binding.exoPlayer.setControllerShowTimeoutMs(3000)
        controllerBinding.btnMute.setImageResource(R.drawable.ic_volume_mute)
        controllerBinding.tvDuration.text =
            getString(R.string.duration_format, FileUtils.formatDuration(itemFile.duration))
    }

    override fun provideViewModel(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        permissionRequester.attach(this, prefs, { }, { })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is detached and the player released along with the view. The field is then
        // nulled, so later safe calls such as the one in onPause skip it.
        player?.removeListener(playerListener)
        player?.release()
        player = null
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onBackPressed() {
        // Back first closes an open overlay. Only with no overlay open does it ask for the
        // interstitial, and the actual navigation waits for the dismissed event in observeState.
        if (binding.overlay.isVisible) {
            hideOverlay()
        } else {
            (adsManager as AdsManagerImpl).showInterstitialAd(requireActivity(), "action_back_in_view_detail")
        }
    }

    fun hideOverlay() {
        // With a prepared hideAnimator, the set runs while the content fades to 0, and
        // OverlayAnimatorListener hides the overlay when the set finishes. Without one, the
        // overlay is hidden at once.
        val animator = hideAnimator
        if (animator != null) {
            animator.start()
            binding.contentContainer.animate().alpha(0f).setDuration(animationDuration)
        } else {
            binding.overlay.gone()
        }
        // Playback is paused in both cases.
        player?.pause()
    }

    override fun observeState() {
        super.observeState()
        collectFlow(detailViewModel.visibleFlow, Lifecycle.State.STARTED) { }
        collectFlow(detailViewModel.fileEvents, Lifecycle.State.CREATED) { }
        collectFlow(scanViewModel.filesState, Lifecycle.State.STARTED) { }
        collectFlow((adsManager as AdsManagerImpl).adLoadState, Lifecycle.State.CREATED) { }
        // Back leaves once its interstitial has closed (or at once without one).
        collectFlow((adsManager as AdsManagerImpl).adShowState, Lifecycle.State.CREATED) {
            // Only the dismissal of the back placement navigates; dismissals of other placements
            // are ignored here.
            if (it is AdDismissed && it.adPlaceName == "action_back_in_view_detail") viewModel.navigateBack()
        }
        collectFlow(detailViewModel.fileSource, Lifecycle.State.CREATED) { }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Inset type mask covering the system bars, IME and display cutout areas
        val systemBars = insets.getInsets(655)
        // The header takes the top inset and the root takes the side and bottom insets, so the top
        // is not padded twice.
        binding.headerContainer.updatePadding(top = systemBars.top)
        binding.root.updatePadding(
            left = systemBars.left,
            right = systemBars.right,
            bottom = systemBars.bottom
        )
        // Returning CONSUMED stops these insets from being passed on to child views.
        return WindowInsetsCompat.CONSUMED
    }

    override fun trackInlineEvents() {
        // Requests the two anchored native placements that trackBottomEvents shows, and preloads
        // the others, including the back interstitial used by onBackPressed.
        adsManager.loadNativeAd(requireActivity(), "anchored_view_detail_screenshot_inline")
        adsManager.loadNativeAd(requireActivity(), "anchored_view_detail_bottom")
        adsManager.preloadNativeAd(requireActivity(), "anchored_screenshot_complete")
        adsManager.preloadInterstitialAd(requireActivity(), "action_back_in_view_detail")
        adsManager.preloadInterstitialAd(requireActivity(), "action_back_in_screenshot_remover_complete")
        adsManager.preloadInterstitialAd(requireActivity(), "action_delete_in_detail")
    }

    override fun trackBottomEvents() {
        // Shows the same two native placements that trackInlineEvents requests.
        adsManager.showNativeAd(requireActivity(), "anchored_view_detail_screenshot_inline")
        adsManager.showNativeAd(requireActivity(), "anchored_view_detail_bottom")
    }

    companion object
}
