/*
 * Shows the details of one file taken from the fragment arguments: a Glide preview, name, size and
 * dates, plus views that differ for photos, videos and other files. setupViews builds an ExoPlayer
 * for the file's path, muted and set to play when ready, and then wires clicks to DetailAction and
 * DetailClickListener objects told apart by an index. If building the player throws, it toggles
 * the shared view model's first check and skips all click wiring. observeData feeds values from
 * the local PhotoFingerprint view model, the activity-scoped scan view model and the ads manager
 * into DetailCollector objects. onDestroyView releases and clears the player, and
 * PlayerEventListener reads controllerBinding, so listener callbacks need a live view.
 */
package featuremain.filedetail

import app.data.timestamp.Analytics
import android.animation.AnimatorSet
import android.net.Uri
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import app.screens.FilterHost
import callbacks.HelperCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.elnetra.base.BaseApp
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.OtherFile
import com.elnetra.featuremain.data.PhotoFile
import com.elnetra.featuremain.data.VideoFile
import com.elnetra.featuremain.databinding.FragmentScreenshotFileDetailBinding
import com.elnetra.featuremain.databinding.PlayerControllerViewBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import common.formatDate
import common.launchAndCollectLatestIn
import formatters.formatDuration
import formatters.formatSize
import helpers.LifecycleHelper
import language.getAppLanguage
import app.screens.FragmentArgumentDelegate
import app.screens.ScreenType
import app.scan.FileScanViewModel
import app.viewbinding.ViewBindingDelegate
import viewext.gone
import viewext.setClickAction
import viewext.show
import app.screen.ScreenViewModel
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class FileDetailFragment :
    FilterHost(R.layout.fragment_screenshot_file_detail) {

    /**
     * Null until setupPlayer runs and again after onDestroyView releases it, which is why every
     * use goes through a safe call.
     */
    var player: ExoPlayer? = null
    /**
     * Binds to the fragment's root view through requireView, so it may only be read between view
     * creation and onDestroyView, and the controller views must sit inside this layout.
     */
    val controllerBinding: PlayerControllerViewBinding by ViewBindingDelegate { fragment: Fragment ->
        PlayerControllerViewBinding.bind(fragment.requireView())
    }
    /**
     * Set to the video's full length when it is deleted (DetailFunction1), and passed on with the
     * duplicate screen's complete event.
     */
    var playbackPosition: Long = 0
    /**
     * Fragment-scoped, so the photo load and the connected and pending flags start fresh for each
     * instance, while the scan view model below is shared with the activity.
     */
    private val playerViewModel: PhotoFingerprint by viewModels()
    private val fileViewModel: FileScanViewModel by activityViewModels()
    /**
     * Read from the fragment arguments; player setup, the type switch in onViewReady and
     * formatFile all depend on it.
     */
    val itemFile: ItemFile by FragmentArgumentDelegate()
    /**
     * Holds the Lazy itself, not the view model, so callers go through .value.
     */
    val sharedViewModel = activityViewModels<FeatureMainViewModel>()
    /**
     * Lazy so that setupPlayer adds, and onDestroyView removes, the same instance.
     */
    private val listener by lazy { PlayerEventListener(this) }
    /**
     * Kotlin's lazy runs this initializer at most once, on the first read of value.
     */
    private val cachedValue = lazy(DetailAction(this, 5))
    private val lifecycleHelper = LifecycleHelper()
    var showAnimator: AnimatorSet? = null
    /**
     * Used by hideControls: when set, it is started; when null, the controls are simply gone.
     * HideAnimatorListener sets it back to null when the animation ends or is cancelled.
     */
    var hideAnimator: AnimatorSet? = null
    /**
     * Milliseconds; used for the overlay fade in hideControls.
     */
    val animationDuration = 300L
    var shouldAutoPlay = true
    override val screenType = ScreenType.ViewFileDetail
    override val binding: FragmentScreenshotFileDetailBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentScreenshotFileDetailBinding.bind(fragment.requireView())
    }

    /**
     * Resolves the activity-scoped FeatureMainViewModel on each read, so the base class and this
     * fragment share the same instance.
     */
    override val viewModel: ScreenViewModel
        get() = sharedViewModel.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleHelper.attach(this, screenHost(), HelperCallback(19), HelperCallback(20))
    }

    override fun observeData() {
        super.observeData()
        // connected and audio events are collected with STARTED; pending, both ad streams and
        // photo state are collected with CREATED.
        launchAndCollectLatestIn(playerViewModel.connected, Lifecycle.State.STARTED, DetailCollector(this, 2))
        launchAndCollectLatestIn(playerViewModel.pending, Lifecycle.State.CREATED, DetailCollector(this, 3))
        launchAndCollectLatestIn(fileViewModel.audioEvents, Lifecycle.State.STARTED, DetailCollector(this, 4))

        launchAndCollectLatestIn(
            adsManager.adActions,
            Lifecycle.State.CREATED,
            DetailCollector(this, 5)
        )

        launchAndCollectLatestIn(
            adsManager.adLoadResults,
            Lifecycle.State.CREATED,
            DetailCollector(this, 6)
        )
        // LoadPhotoCoroutine emits into photoState, so this collector is what receives a photo's
        // info after the load starts in onViewReady.
        launchAndCollectLatestIn(playerViewModel.photoState, Lifecycle.State.CREATED, DetailCollector(this, 7))
    }

    override fun onBackPressed() {
        // A back press while the controls are showing only hides them and pauses the player;
        // otherwise the back action ad is requested.
        if (binding.controls.isVisible) {
            hideControls()
            return
        }
        adsManager.showActionAd(requireActivity(), "action_back_in_view_detail")
    }

    // Setup screen
    @OptIn(UnstableApi::class)
    override fun setupViews() {
        // The cast requires the container's layout params to be MarginLayoutParams; any other type
        // throws here.
        val params = binding.container.layoutParams as ViewGroup.MarginLayoutParams
        // The content sits below the status bar, whose height the first screen measured.
        params.topMargin = BaseApp.statusBarHeight

        try {
            // If building the player throws, the return below leaves every button and the
            // controller without click handlers.
            setupPlayer()
        } catch (e: Exception) {
            sharedViewModel.value.toggleFirstCheck()
            return
        }

        binding.back.setClickAction(DetailAction(this, 7))
        binding.share.setClickAction(DetailAction(this, 8))
        binding.delete.setClickAction(DetailAction(this, 0))
        binding.container.setOnClickListener(DetailClickListener(this, 0))
        binding.image.setClickAction(DetailAction(this, 1))

        controllerBinding.mute.setOnClickListener(DetailClickListener(this, 1))

        controllerBinding.play.setOnClickListener(DetailClickListener(this, 2))

        binding.player.setControllerVisibilityListener(com.applovin.impl.sdk.v_2(this, 11))

        binding.icon.setClickAction(DetailAction(this, 2))

        binding.more.setClickAction(DetailAction(this, 3))
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // combined WindowInsetsCompat.Type mask
        val insetsBar = insets.getInsets(655)
        // Only the top bar gets the top inset, and the root gets the other three sides. Returning
        // CONSUMED keeps child views from applying the same insets again.
        binding.top.updatePadding(top = insetsBar.top)
        binding.root.updatePadding(
            left = insetsBar.left,
            right = insetsBar.right,
            bottom = insetsBar.bottom
        )
        return WindowInsetsCompat.CONSUMED
    }

    // Setup player
    @OptIn(UnstableApi::class)
    private fun setupPlayer() {
        val exoPlayer = ExoPlayer.Builder(requireContext())
            .build().apply {
                val mediaItem = MediaItem.fromUri(Uri.fromFile(File(itemFile.path)))
                setMediaItems(listOf(mediaItem))
                // Playback starts muted, which matches the mute icon set a few lines below.
                volume = 0f
                playWhenReady = true
                addListener(listener)
            }
        player = exoPlayer
        binding.player.player = player
        // The controller hides itself after 3000 ms without interaction.
        binding.player.controllerShowTimeoutMs = 3000
        controllerBinding.mute.setImageResource(R.drawable.ic_volume_mute)
        // Filled from itemFile.duration for every file type, not only videos.
        controllerBinding.duration.text =
            getString(R.string.duration_format, itemFile.duration.formatDuration())
    }

    // Setup view by type of file
    override fun onViewReady() {
        // Runs before the type switch, so the preview, name, size and dates are filled for every
        // file type.
        formatFile(itemFile)
        when (itemFile) {
            is PhotoFile -> {
                binding.progress.gone()
                binding.play.gone()
                binding.title.gone()
                binding.subtitle.gone()
                // Photos hide the video-only texts and load their extra info in the background;
                // the result arrives through photoState.
                playerViewModel.loadPhoto(itemFile.path)
            }

            is VideoFile -> {
                binding.progress.gone()
                binding.play.show()
                binding.title.show()
                binding.subtitle.show()

                // itemFile is a delegated property, so is-checks cannot smart-cast it and an
                // explicit cast is needed.
                val video = itemFile as VideoFile

                binding.title.text = video.duration.formatDuration()
                // For example, width 1920 and height 1080 give "1920*1080"; if either value is 0
                // or negative, the unknown text is shown.
                if (video.width > 0 && video.height > 0) {
                    binding.resolution.text = "${video.width}*${video.height}"
                } else {
                    binding.resolution.text = getString(R.string.all_unknown)
                }


            }

            else -> {
                // Any type that is neither photo nor video lands here; only an OtherFile gets a
                // type icon, and other subtypes keep the icon's current image.
                binding.progress.show()
                binding.play.gone()
                binding.caption.gone()
                binding.title.gone()
                binding.subtitle.gone()
                // Binding itemFile to a local val allows the smart cast that the delegated
                // property does not.
                when (val otherFile = itemFile) {
                    is OtherFile -> {
                        binding.icon.setImageResource(otherFile.type.icon())
                    }
                }
            }
        }
    }

    /**
     * Entering the screen logs the two inline placements, the complete placement and three back or
     * delete action placements.
     */
    override fun onScreenEntered() {
        // inline
        Analytics.logInline(
            adsManager,
            requireActivity(),
            "anchored_view_detail_duplicate_inline"
        )
        Analytics.logInline(
            adsManager,
            requireActivity(),
            "anchored_view_detail_bottom"
        )

        // complete
        Analytics.logComplete(
            adsManager,
            requireActivity(),
            "anchored_duplicate_complete"
        )

        // back
        Analytics.logBack(
            adsManager, requireActivity(), "action_back_in_view_detail"
        )
        Analytics.logBack(
            adsManager, requireActivity(), "action_back_in_duplicate_files_complete"
        )
        Analytics.logBack(
            adsManager, requireActivity(), "action_delete_in_detail"
        )
    }

    /**
     * Leaving logs only the two inline placements that were logged on entry.
     */
    override fun onScreenExited() {
        Analytics.logShown(
            adsManager,
            requireActivity(),
            "anchored_view_detail_duplicate_inline"
        )
        Analytics.logShown(
            adsManager,
            requireActivity(),
            "anchored_view_detail_bottom"
        )
    }

    override fun onPause() {
        super.onPause()
        // The player is only paused here; it stays built until onDestroyView.
        player?.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        player?.run {
            // The listener is removed before release so no callbacks reach the fragment
            // afterwards; nulling the field then turns later safe calls into no-ops.
            removeListener(listener)
            release()
        }
        player = null
    }

    companion object

    // File details
    private fun formatFile(item: ItemFile) {
        Glide.with(this).load(item.path).W().diskCacheStrategy(DiskCacheStrategy.a).into(binding.image)
        binding.name.text = item.name
        // The size text is derived from the path, not from a size field on the item.
        binding.size.text = item.path.formatSize()
        binding.date.text = formatDate(item.dateModified)

        // App languages treated as right-to-left; for these, the added date is formatted in the
        // app language, and for any other language in the device default locale.
        val rtlLocales = listOf("ar", "ur", "fa", "iw", "he")

        // For example, app language "ar" gives Locale "ar", while "en" falls back to
        // Locale.getDefault() even if the device uses another language.
        val locale = if (rtlLocales.contains(getAppLanguage(requireContext()))) {
            Locale.forLanguageTag(getAppLanguage(requireContext()))
        } else {
            Locale.getDefault()
        }

        // The skeleton is reordered to suit the locale; US English keeps month, day, year, as in
        // "Mar 05, 2021".
        val bestPattern = DateFormat.getBestDateTimePattern(locale, "MMM dd, yyyy")
        val dateFormatter = SimpleDateFormat(bestPattern, locale)

        // Only dateAdded uses this locale-aware pattern; dateModified above goes through
        // formatDate.
        binding.dateValue.text = dateFormatter.format(item.dateAdded)
    }

    fun hideControls() {
        val overlay = binding.overlay

        // With an animator, the overlay fades to 0 over animationDuration, and
        // HideAnimatorListener later makes the controls INVISIBLE. Without one, the controls are
        // gone at once. The player is paused in both cases.
        hideAnimator?.apply {
            start()
            overlay.animate()
                .alpha(0f)
                .setDuration(animationDuration)
        } ?: run {
            binding.controls.gone()
        }
        player?.pause()
    }

}
