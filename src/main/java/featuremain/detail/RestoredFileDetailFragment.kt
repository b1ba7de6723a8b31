/*
 * Shows one restored file's details and, by item type, a photo, a video with duration and
 * resolution, or an icon with an open action. setupViews builds a muted ExoPlayer wired to
 * PlayerListener before attaching click handlers; onPause pauses it and onDestroyView detaches the
 * listener and releases it. observeData turns view-model flows into UI updates, including leaving
 * the screen after a delete. Back first collapses the expanded controls and otherwise shows an
 * action ad whose dismissal triggers the navigation back.
 */
package featuremain.detail

import L6.a_2
import O2.o_2
import advertising.loadBanner
import advertising.loadInterstitial
import advertising.stopBanner
import android.animation.AnimatorSet
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.screens.FilterHost
import com.elnetra.base.BaseApp
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.OtherFile
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.VideoFile
import com.elnetra.featuremain.databinding.FragmentRestoredFileDetailBinding
import com.elnetra.featuremain.databinding.PlayerControllerViewBinding
import app.restored.RestoredHostViewModel
import formatting.formatDuration
import formatting.formatPath
import java.io.File
import java.text.Format
import java.text.SimpleDateFormat
import java.util.Locale
import localization.language
import com.elnetra.featuremain.ui.FeatureMainViewModel
import app.screens.FragmentArgumentDelegate
import app.screens.ScreenType
import app.storage.permission.StoragePermissionManager
import app.scan.FileScanViewModel
import utils.collectFlow
import utils.formatSize
import app.viewbinding.viewBinding
import app.ui.util.gone
import app.ui.util.setClickAction
import app.ui.util.show

class RestoredFileDetailFragment :
    FilterHost(R.layout.fragment_restored_file_detail) {

    override val binding: FragmentRestoredFileDetailBinding by viewBinding(FragmentRestoredFileDetailBinding::bind)
    /**
     * Public so PlayerListener can set the play/pause icon through it.
     */
    val controllerBinding: PlayerControllerViewBinding by viewBinding(PlayerControllerViewBinding::bind)
    /**
     * Scoped to the parent fragment, so it is the instance the parent shares; the exits from this
     * screen call its onBackPressed.
     */
    override val viewModel: RestoredHostViewModel by viewModels({ requireParentFragment() })
    private val statusViewModel: RestoredHostViewModel by activityViewModels()
    private val detailViewModel: DetailViewModel by viewModels()
    private val fileViewModel: FileScanViewModel by viewModels({ requireParentFragment() })
    override val screenType = ScreenType.ViewFileDetail

    /**
     * Null before initPlayer and after onDestroyView; every use goes through ?. so calls made
     * without a player do nothing.
     */
    internal var player: ExoPlayer? = null
    /**
     * Lazy so the same listener instance is added in initPlayer and removed in onDestroyView.
     */
    private val playerEventListener by lazy { PlayerListener(this) }
    private val storagePermissionManager = StoragePermissionManager()
    /**
     * As a delegated property it cannot be smart-cast, which is why onViewReady casts to VideoFile
     * explicitly and copies it to a local before the OtherFile check.
     */
    var itemFile: ItemFile by FragmentArgumentDelegate()
    internal val animDuration = 300L
    /**
     * While either animator is null, the matching fade method only toggles expandedContainer's
     * visibility.
     */
    internal var showAnimator: AnimatorSet? = null
    internal var hideAnimator: AnimatorSet? = null
    private var isInitialized = true

    /** Whether the player is still to be prepared (the first show of the file). */
    var firstLoad = true

    override fun onViewReady() {
        a_2.a(this).u(itemFile.path).W().S(o_2.a).J(binding.ivPhoto)
        binding.tvName.text = itemFile.name
        binding.tvPath.text = itemFile.path.formatPath()
        binding.tvSize.text = itemFile.size.formatSize()
        // Right-to-left languages keep their own locale for the date pattern
        val rtlLanguages = listOf("ar", "ur", "fa", "iw", "he")
        // For example, language "fa" formats with Locale.forLanguageTag("fa"), while "de" falls
        // back to the default locale; getBestDateTimePattern then arranges the "MMM dd, yyyy"
        // skeleton for that locale.
        val patternLocale = if (rtlLanguages.contains(requireContext().language)) Locale.forLanguageTag(requireContext().language) else Locale.getDefault()
        val format: Format = SimpleDateFormat(
            (DateFormat.getBestDateTimePattern(patternLocale, "MMM dd, yyyy")),
            patternLocale
        )
        binding.tvDate.text = format.format(itemFile.dateAdded)
        when (itemFile) {
            is PhotoFile -> {
                binding.layoutImageOtherFile.gone()
                binding.ivVideoPlay.gone()
                binding.tvDuration.gone()
                binding.tvLabelDuration.gone()
                // Photos get their resolution later, from the resolution flow collected in
                // observeData.
                detailViewModel.loadPhoto(itemFile.path)
            }
            is VideoFile -> {
                binding.layoutImageOtherFile.gone()
                binding.ivVideoPlay.show()
                binding.tvDuration.show()
                binding.tvLabelDuration.show()
                val item = itemFile as VideoFile
                binding.tvDuration.text = item.duration.formatDuration()
                val w = item.width
                val h = item.height
                // Both dimensions must be positive: a 1920 by 1080 video reads "1920*1080", while
                // a zero width shows the unknown string.
                binding.tvResolution.text = if (w > 0 && h > 0) {
                    "$w*$h"
                } else {
                    getString(R.string.all_unknown)
                }
            }
            else -> {
                binding.layoutImageOtherFile.show()
                binding.ivVideoPlay.gone()
                binding.tvLabelResolution.gone()
                binding.tvDuration.gone()
                binding.tvLabelDuration.gone()
                val item = itemFile
                // Items that are neither photo, video nor OtherFile leave ivOtherFile unchanged.
                if (item is OtherFile) {
                    binding.ivOtherFile.setImageResource(item.kind.iconRes())
                }
            }
        }
    }

    private fun initPlayer() {
        player = ExoPlayer.Builder(requireContext()).build()
            .apply {
                // A single item built from a file URI of the item's path; the player is not
                // prepared here.
                setMediaItems(listOf(MediaItem.fromUri(Uri.fromFile(File(itemFile.path)))))
                // Starts muted, matching the mute icon set below; playWhenReady makes playback
                // begin once the player is prepared.
                volume = 0f
                playWhenReady = true
                addListener(playerEventListener)
            }

        binding.videoPlayView.player = player
        // The controller hides after 3000 ms without interaction, and the listener in setupViews
        // hides the toolbar with it.
        binding.videoPlayView.controllerShowTimeoutMs = 3000
        controllerBinding.ivVolume.setImageResource(R.drawable.ic_volume_mute)
        controllerBinding.tvDuration.text = getString(R.string.duration_format, itemFile.duration.formatDuration())
    }

    override fun onScreenEntered() {
        adsManager.loadAnchoredAd(requireActivity(), "anchored_view_detail_screenshot_inline")
        adsManager.loadAnchoredAd(requireActivity(), "anchored_view_detail_bottom")
        adsManager.preloadActionAd(requireActivity(), "action_back_in_view_detail")
        adsManager.preloadActionAd(requireActivity(), "action_delete_in_detail")
    }

    /**
     * Only the two anchored ads are hidden; the preloaded action ads are left as they are.
     */
    override fun onScreenExited() {
        adsManager.hideAnchoredAd(requireActivity(), "anchored_view_detail_screenshot_inline")
        adsManager.hideAnchoredAd(requireActivity(), "anchored_view_detail_bottom")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both callbacks are empty, so granting or denying changes nothing on this screen.
        storagePermissionManager.attach(
            this,
            appPreferences,
            onPermissionGranted = {},
            onPermissionDenied = {}
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener and releases the player with the view; nulling the field turns the
        // later ?. calls into no-ops.
        player?.removeListener(playerEventListener)
        player?.release()
        player = null
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun observeData() {
        super.observeData()
        collectFlow(detailViewModel.resolution, Lifecycle.State.STARTED) { resolution ->
            binding.tvResolution.text = resolution
        }
        // Collected from CREATED, so a finished delete still navigates back while the fragment is
        // only created.
        collectFlow(detailViewModel.deleted, Lifecycle.State.CREATED) { deleted ->
            if (deleted) {
                viewModel.onBackPressed()
            }
        }
        // Matches by path, so the screen closes when the parent's scan view model reports this
        // same file as deleted.
        collectFlow(fileViewModel.deletedFile, Lifecycle.State.STARTED) { deletedFile ->
            if (itemFile.path == deletedFile?.path) {
                viewModel.onBackPressed()
            }
        }
        collectFlow(adsManager.premiumState, Lifecycle.State.CREATED) { isPremium ->
            if (isPremium) {
                binding.layoutBannerNativeInline.gone()
                binding.layoutBannerNativeBottom.gone()
            }
        }
        // Back navigation after the back action ad happens here: onBackPressed shows the ad, and
        // when the ad manager reports that key as dismissed the screen leaves.
        collectFlow(adsManager.dismissedActions, Lifecycle.State.CREATED) { key ->
            if (key == "action_back_in_view_detail") {
                viewModel.onBackPressed()
            }
        }
        collectFlow(detailViewModel.intentEvents, Lifecycle.State.CREATED) { intent ->
            startActivity(intent)
        }
    }

    override fun onBackPressed() {
        // While the expanded controls show, back only collapses them and pauses the player;
        // otherwise it shows the back action ad.
        if (binding.expandedContainer.visibility == View.VISIBLE) {
            fadeOutControls()
        } else {
            adsManager.showActionAd(requireActivity(), "action_back_in_view_detail")
        }
    }

    override fun setupViews() {
        (binding.ivCloseDetail.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            BaseApp.statusBarHeight
        // If the player cannot be built the screen leaves at once, and the return skips wiring
        // every click handler below.
        try {
            initPlayer()
        } catch (e: Exception) {
            viewModel.onBackPressed()
            return
        }
        binding.ivLeft.setClickAction { onBackPressed() }
        binding.tvShare.setClickAction { detailViewModel.share(itemFile) }
        binding.layoutDelete.setClickAction { detailViewModel.delete(itemFile) }
        binding.ivCloseDetail.setOnClickListener { fadeOutControls() }
        binding.ivPhoto.setClickAction { fadeInControls() }
        // The play icon opens the player over the thumbnail; DetailActions prepares and zooms it in.
        binding.ivVideoPlay.setClickAction {
            binding.ivVideoPlay.gone()
            binding.videoView.show()
            DetailActions(this, 5)()
        }
        controllerBinding.ivVolume.setOnClickListener { onVolumeClicked() }
        controllerBinding.ivPlayPause.setOnClickListener { onPlayPauseClicked() }
        // Ties the toolbar to the controller, so both show and hide together, including after the
        // controller's timeout.
        binding.videoPlayView.setControllerVisibilityListener(
            PlayerView.ControllerVisibilityListener { visibility ->
                binding.toolbarLayout.visibility = visibility
            }
        )
        binding.ivOtherFile.setClickAction { detailViewModel.open(itemFile) }
        binding.tvOpenOtherFile.setClickAction { detailViewModel.open(itemFile) }
    }

    private fun onVolumeClicked() {
        // Toggles between muted and full volume: 0 becomes 1, and any other value, such as 0.5,
        // becomes 0.
        player?.let { it.volume = if (it.volume == 0f) 1f else 0f }
    }

    private fun onPlayPauseClicked() {
        player?.let {
            if (it.isPlaying) {
                it.pause()
            } else {
                // An ended player does not restart on play() alone, so it is first sought back to
                // the start.
                if (it.playbackState == Player.STATE_ENDED) it.seekTo(0)
                it.play()
            }
        }
    }

    private fun fadeInControls() {
        // With an animator, it runs and expandedBg fades to full opacity over animDuration;
        // without one the container just appears.
        if (showAnimator != null) {
            showAnimator?.start()
            binding.expandedBg.animate().alpha(1f).setDuration(animDuration)
        } else {
            binding.expandedContainer.show()
        }
    }

    fun fadeOutControls() {
        if (hideAnimator != null) {
            hideAnimator?.start()
            binding.expandedBg.animate().alpha(0f).setDuration(animDuration)
        } else {
            binding.expandedContainer.gone()
        }
        // Paused whether or not an animator runs, so collapsing the controls stops any playback.
        player?.pause()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Combined inset type mask
        val bars = insets.getInsets(655)
        // The toolbar takes the top inset and the root the side and bottom insets; returning
        // CONSUMED stops the insets from reaching child views.
        binding.toolbarLayout.updatePadding(top = bars.top)
        binding.root.updatePadding(left = bars.left, right = bars.right, bottom = bars.bottom)
        return WindowInsetsCompat.CONSUMED
    }

    companion object
}
