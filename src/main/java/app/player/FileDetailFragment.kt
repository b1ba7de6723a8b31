/*
 * Shows the details of one file item, with its name, path, size, date and type-specific fields,
 * and wires its restore, share, delete and video playback controls. onViewReady fills the views
 * from itemFile and branches on whether it is a PhotoFile, a VideoFile or another file. setupViews
 * builds the ExoPlayer and attaches the click handlers, and observeData routes several view-model
 * and ad flows to DetailActionHandler instances picked by index. The player is shared mutable
 * state: initPlayer creates it, hideControls and onPause pause it, and onDestroyView releases and
 * clears it, so every use goes through a null-safe call.
 */
package app.player

import app.data.timestamp.Analytics
import android.animation.AnimatorSet
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import bindings.ViewBindingDelegate
import com.elnetra.base.BaseApp
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.OtherFile
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.VideoFile
import com.elnetra.featuremain.databinding.FragmentFileDetailBinding
import com.elnetra.featuremain.databinding.PlayerControllerViewBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import app.screens.FilterHost
import formatting.formatDuration
import formatting.shortenPath
import images.ImageLoader
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import language.languageCode
import app.storage.permission.StoragePermissionManager
import app.pelrator.PressEffect
import app.recovery2.RecoveryViewModel
import app.scan.FileScanViewModel
import app.screens.FragmentArgumentDelegate
import app.screens.ScreenType
import utils.formatFileSize
import utils.observe
import app.ui.util.gone
import app.ui.util.setClickAction
import app.ui.util.show

class FileDetailFragment : FilterHost(R.layout.fragment_file_detail) {

    override val binding: FragmentFileDetailBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentFileDetailBinding.bind(fragment.requireView())
    }

    private val permissionHelper = StoragePermissionManager()

    override val screenType = ScreenType.ViewFileDetail


    /**
     * Initialized lazily from a DateRangeScreen built with index 5, so nothing is created until
     * first access.
     */
    val lazyPlayerParams by lazy(DateRangeScreen(this, 5))
    /**
     * One listener instance is shared so that onDestroyView can remove the same object that
     * initPlayer added.
     */
    val playerListener by lazy { PlayerListener(this) }

    val detailViewModel: DetailViewModel by viewModels()

    val pickerViewModel: FileScanViewModel by viewModels()

    val controllerBinding: PlayerControllerViewBinding by ViewBindingDelegate { fragment: Fragment ->
        PlayerControllerViewBinding.bind(fragment.requireView())
    }

    private val itemFileHolder = FragmentArgumentDelegate()
    /**
     * Read and written through FragmentArgumentDelegate; onViewReady, initPlayer and the restore
     * click all read it, so it must be set before the view is built.
     */
    var itemFile: ItemFile by itemFileHolder

    var isMuted = true

    /**
     * Fade length in milliseconds for the expanded background in hideControls.
     */
    private val animationDuration = 300L
    /**
     * While hideAnimator is null, hideControls hides the expanded container at once with no
     * animation.
     */
    var showAnimator: AnimatorSet? = null
    var hideAnimator: AnimatorSet? = null
    var player: ExoPlayer? = null

    private val mainViewModel: FeatureMainViewModel by activityViewModels()

    private val playbackViewModel: RecoveryViewModel by viewModels()

    /**
     * Exposes the fragment-scoped RecoveryViewModel as the base class's viewModel, which
     * setupViews and playPrevious also use.
     */
    override val viewModel: RecoveryViewModel get() = playbackViewModel

    override fun onViewReady() {
        binding.apply {
            ImageLoader.with(this@FileDetailFragment)
                .u(itemFile.path)
                .W()
                .S(O2.o_2.a)
                .J(ivPhoto)
            tvRestore.show()
            tvName.text = itemFile.name
            tvPath.text = shortenPath(itemFile.path)
            tvSize.text = formatFileSize(itemFile.size)
            // Only these language codes switch the date locale; for example "ar" gives
            // Locale.forLanguageTag("ar"), while "fr" falls back to Locale.getDefault().
            val supportedLanguages = listOf("ar", "ur", "fa", "iw", "he")
            val currentLocale =
                if (supportedLanguages.contains(requireContext().languageCode())) {
                    Locale.forLanguageTag(requireContext().languageCode())
                } else {
                    Locale.getDefault()
                }
            val bestDatePattern =
                DateFormat.getBestDateTimePattern(currentLocale, "MMM dd, yyyy")
            val dateFormatter = SimpleDateFormat(bestDatePattern, currentLocale)
            tvDate.text = dateFormatter.format(itemFile.dateModified)
            // paths inside hidden folders are not shown
            val subDirectoryRegex = Regex(".*(/\\.).*")
            if(subDirectoryRegex.matches(itemFile.path)) {
                tvLabelPath.gone()
                tvPath.gone()
            } else {
                tvLabelPath.show()
                tvPath.show()
            }
            // The smart-cast copy lets the VideoFile and OtherFile branches read their own fields.
            when (val file = itemFile) {
                is PhotoFile -> {
                    layoutImageOtherFile.gone()
                    ivVideoPlay.gone()
                    tvDuration.gone()
                    tvLabelDuration.gone()
                    // Photo-specific details arrive later through previewState, observed in
                    // observeData.
                    detailViewModel.loadPhotoDetail(itemFile.path)
                }
                is VideoFile -> {
                    layoutImageOtherFile.gone()
                    ivVideoPlay.show()
                    tvDuration.show()
                    tvLabelDuration.show()
                    tvDuration.text = formatDuration(file.duration)
                    // Resolution is written as width*height, e.g. 1920*1080; a zero or negative
                    // side shows the unknown string instead.
                    if (file.width > 0 && file.height > 0) {
                        tvResolution.text =
                            "${file.width}*${file.height}"
                    } else {
                        tvResolution.text = getString(R.string.all_unknown)
                    }
                }
                else -> {
                    layoutImageOtherFile.show()
                    ivVideoPlay.gone()
                    tvLabelResolution.gone()
                    tvDuration.gone()
                    tvLabelDuration.gone()
                    // Files that are neither PhotoFile nor OtherFile keep whatever icon the layout
                    // already has.
                    if (file is OtherFile) {
                        ivOtherFile.setImageResource(file.category.iconRes())
                    }
                }
            }
        }
    }

    override fun observeData() {
        super.observeData()
        // STARTED observers run only while the screen is at least started, while CREATED ones keep
        // collecting from creation onward; each gets its own DetailActionHandler index.
        observe(
            this, mainViewModel.sixthStateFlow, Lifecycle.State.STARTED,
            DetailActionHandler(this, 0),
        )
        observe(
            this,
            detailViewModel.previewState,
            Lifecycle.State.STARTED,
            DetailActionHandler(this, 1),
        )
        observe(
            this,
            detailViewModel.eventsFlow,
            Lifecycle.State.CREATED,
            DetailActionHandler(this, 2),
        )
        observe(
            this, pickerViewModel.videoEvents, Lifecycle.State.STARTED,
            DetailActionHandler(this, 3),
        )

        observe(
            this, pickerViewModel.otherEvents, Lifecycle.State.CREATED,
            DetailActionHandler(this, 4),
        )

        observe(
            this,
            adsManager.adActions,
            Lifecycle.State.CREATED,
            DetailActionHandler(this, 5),
        )

        observe(
            this,
            adsManager.adLoadResults,
            Lifecycle.State.CREATED,
            DetailActionHandler(this, 6),
        )
        observe(
            this,
            detailViewModel.errorEvents,
            Lifecycle.State.CREATED,
            DetailActionHandler(this, 7),
        )
        // The restore button's request goes through the restore click (rating prompt or action ad).
        observe(this, detailViewModel.restoreRequests, Lifecycle.State.CREATED) {
            // Uses the same DetailClickListener index as the restore flow, so a request from the
            // view model and a button click take one path.
            DetailClickListener(this, 3).onClick(binding.tvRestore)
        }
    }

    override fun onBackPressed() {
        // Back first collapses the expanded player view; only when it is not visible does it show
        // the back action ad.
        if (binding.expandedContainer.visibility == View.VISIBLE) {
            hideControls()
        } else {
            adsManager.showActionAd(requireActivity(),
                "action_back_in_view_detail"
            )
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Attached in onCreate so the permission helper is registered before the view exists.
        permissionHelper.attach(
            fragment = this,
            appPreferences = appPreferences,
            onRequestPermission = { },
            onAppSettings = { },
        )
    }

    override fun onScreenEntered() {
        // Impressions for both anchored placements and the four action names are tracked every
        // time the screen is entered.
        Analytics.trackAdImpression(
            adsManager,
            requireActivity(),
            "anchored_view_detail_inline",
        )
        Analytics.trackAdImpression(
            adsManager,
            requireActivity(),
            "anchored_view_detail_bottom",
        )
        Analytics.trackAction(
            adsManager,
            requireActivity(),
            actionName = "action_back_in_view_detail",
        )
        Analytics.trackAction(
            adsManager,
            requireActivity(),
            actionName = "action_restore_file_in_detail",
        )
        Analytics.trackAction(
            adsManager,
            requireActivity(),
            actionName = "action_delete_in_detail",
        )
        Analytics.trackAction(
            adsManager,
            requireActivity(),
            actionName = "action_open_restored_files_in_restore_success_from_detail",
        )
    }

    override fun onScreenExited() {
        Analytics.trackAdClick(
            adsManager,
            requireActivity(),
            "anchored_view_detail_inline",
        )
        Analytics.trackAdClick(
            adsManager,
            requireActivity(),
            "anchored_view_detail_bottom",
        )
    }

    override fun setupViews() {
        // The cast assumes the close button's parent gives it margin layout params; any other type
        // throws here.
        val params = binding.ivCloseDetail.layoutParams as ViewGroup.MarginLayoutParams
        // The close button sits below the status bar, whose height the first screen measured.
        params.topMargin = BaseApp.statusBarHeight
        try {
            // If the player cannot be built, the screen goes back and no click listener below is
            // attached.
            initPlayer()
        } catch (e: Exception) {
            viewModel.onBackPressed()
            return
        }

        // Each DateRangeScreen index selects a different click action for its view.
        binding.ivLeft.setClickAction(DateRangeScreen(this, 0))
        binding.ivShare.setClickAction(DateRangeScreen(this, 7))
        binding.ivDelete.setClickAction(DateRangeScreen(this, 8))
        binding.ivCloseDetail.setOnClickListener {
            hideControls()
        }

        binding.ivPhoto.setClickAction(DateRangeScreen(this, 9))

        controllerBinding.muteButton.setOnClickListener {
            // Only an exact volume of 0 counts as muted; any other volume is treated as unmuted
            // and set to 0.
            if (player?.volume == 0f) {
                player?.volume = 1f
                controllerBinding.muteButton.setImageResource(R.drawable.ic_volume_unmute)
            } else {
                player?.volume = 0f
                controllerBinding.muteButton.setImageResource(R.drawable.ic_volume_mute)
            }
        }
        controllerBinding.prevButton.setOnClickListener {
            playPrevious()
        }
        controllerBinding.btnPlayPause.setOnClickListener(DetailClickListener(this, 2))
        binding.ivVideoPlay.setOnClickListener(DetailClickListener(this, 0))

        binding.videoPlayView.setControllerVisibilityListener(PlayerControlsVisibility(this))

        // The restore tap asks the view model, which can answer through restoreRequests in
        // observeData.
        PressEffect.attach(binding.tvRestore)
            .bindClickListener {
                detailViewModel.restoreFile(itemFile)
            }

        binding.ivOtherFile.setClickAction(DateRangeScreen(this, 1))
        binding.tvOpenOtherFile.setClickAction(DateRangeScreen(this, 2))
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        // bars, IME and cutout insets
        val systemBarsInsets = insets.getInsets(655)
        // The toolbar takes the top inset as padding, while the root keeps its own top padding and
        // takes the left, right and bottom insets.
        binding.toolbarLayout.updatePadding(top = systemBarsInsets.top)
        binding.apply {
            binding.root.setPadding(
                systemBarsInsets.left,
                binding.root.paddingTop,
                systemBarsInsets.right,
                systemBarsInsets.bottom,
            )
        }
        // Returning CONSUMED tells the caller that no inset is left for further handling.
        return WindowInsetsCompat.CONSUMED
    }

    fun initPlayer() {
        // A player is built for every file type, not only videos; any exception here is caught in
        // setupViews, which sends the screen back.
        player = ExoPlayer.Builder(requireContext())
            .build()
            .apply {
                setMediaItems(listOf(MediaItem.fromUri(Uri.fromFile(File(itemFile.path)))))
                // Starting at volume 0 matches the mute icon set below and the mute toggle's zero
                // check.
                volume = 0f
                playWhenReady = true
            }
        player?.addListener(playerListener)
        binding.videoPlayView.player = player
        // Player controls hide automatically after 3000 ms without interaction.
        binding.videoPlayView.controllerShowTimeoutMs = 3000
        controllerBinding.muteButton.setImageResource(R.drawable.ic_volume_mute)
        controllerBinding.durationText.text = getString(
            R.string.duration_format,
            formatDuration(itemFile.duration),
        )
    }


    fun hideControls() {
        val animator = hideAnimator
        if (animator != null) {
            // The animator hides the controls while the background fades to transparent over
            // animationDuration; the player is paused on both paths.
            animator.start()
            binding.expandedBg.animate()
                .alpha(0f)
                .setDuration(animationDuration)
        } else {
            binding.expandedContainer.gone()
        }
        player?.pause()
    }

    fun playPrevious() {
        // The second value of readonlyState is treated as the current position; e.g. 3 gives 2 and
        // launchScan(2, true), while 1 or 0 gives launchScan(0, false).
        val index = viewModel.readonlyState.value.second - 1
        if (index > 0) {
            viewModel.launchScan(index, true)
        } else {
            viewModel.launchScan(0, false)
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing here stops playback whenever the fragment leaves the foreground.
        player?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before release, and the field is set to null so that later
        // null-safe calls skip the released player.
        player?.removeListener(playerListener)
        player?.release()
        player = null
    }

    companion object
}
