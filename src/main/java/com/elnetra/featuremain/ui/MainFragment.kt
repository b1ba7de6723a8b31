/*
 * Drives the home screen: it hides or shows the premium icon and the utility sections based on
 * premium state, remote config switches and whether the activity may show ads, fills size labels
 * from scan results, and sends tile taps to click handlers. Both view models are scoped to the
 * activity, so scan results and events are shared with other fragments of that activity. Storage
 * access goes through resultObserver, which is attached in onCreate and, on a granted result,
 * opens the screen it recorded as pending via openAfterPermission. refreshViews runs again on
 * resume, on each thirdStateFlow emission and when notification permission is denied or blocked,
 * so visibility follows current state. Ad slots are loaded or preloaded when the screen is
 * entered, and the bottom ad is reloaded on each purchase event.
 */
package com.elnetra.featuremain.ui

import app.ads.AdsManager
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import app.billing.BillingManager
import billing.BillingRepository
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.FragmentMainBinding
import app.remoteconfig.ConfigScreenMain
import device.canShowAds
import app.dialogs.ExitConfirmDialog
import app.flow.collectWithLifecycle
import app.restored.EventDispatchLambda
import permissions.PermissionRequester
import app.pelrator.PressEffect
import app.scan.FileScanViewModel
import app.scan.MainActionHandler
import app.scan.MainClickListener
import app.scan.OpenRestoredFlow
import app.screen.ScreenViewModel
import app.screens.FilterHost
import app.screens.ScreenType
import app.storage.permission.StoragePermissionManager
import viewbinding.ViewBindingDelegate
import app.ui.util.gone
import app.ui.util.setClickAction
import app.ui.util.setVisible
import javax.inject.Inject

/**
 * Base for the main screen. Subclasses supply what the photo, video and other-files tiles open
 * (selectPhotoType, selectVideoType, selectOtherType).
 */
abstract class MainFragment : FilterHost(R.layout.fragment_main) {

    @Inject
    lateinit var appConfig: AdsManager

    /**
     * Injected as the repository type but cast to BillingManager in observeData, so the bound
     * implementation must be that class or the cast throws ClassCastException.
     */
    @Inject
    lateinit var billingManager: BillingRepository

    /**
     * The lambda calls requireView(), so it can only produce a binding while the fragment has a
     * view.
     */
    override val binding: FragmentMainBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentMainBinding.bind(fragment.requireView())
    }
    /**
     * activityViewModels gives the instance owned by the activity, so it outlives this fragment's
     * view and is shared with the activity's other fragments.
     */
    val mainViewModel: FeatureMainViewModel by activityViewModels()
    /**
     * Hands mainViewModel to the base class, so events sent through either reference reach the
     * same object.
     */
    override val viewModel: ScreenViewModel
        get() = mainViewModel
    /**
     * Also activity-scoped; its flows feed the size labels and its count calls run from
     * refreshViews.
     */
    val cleanupViewModel: FileScanViewModel by activityViewModels()

    /**
     * Attached in onCreate; its pendingAccess holds the screen to open once storage access is
     * granted.
     */
    val resultObserver = StoragePermissionManager()
    val debounceMillis = 500L
    /**
     * Checked by loadBottomAd: while true, no bottom ad is loaded.
     */
    var isBottomHidden = false
    var hasPendingLoad = false

    /** The remote config switches of this screen's sections. */
    private val mainConfig: ConfigScreenMain by lazy { ConfigScreenMain.from(remoteConfigRepository) }

    /** Open IAP (1), the screenshot remover (2), duplicates (3) and settings (other kinds). */
    private val iapAction = MainActionHandler(this, 1)
    private val screenshotRemoverAction = MainActionHandler(this, 2)
    private val duplicateFilesAction = MainActionHandler(this, 3)
    private val settingAction = MainActionHandler(this, 4)
    /**
     * Lazy because requireActivity() throws before the fragment is attached. Both the denied and
     * blocked callbacks rerun refreshViews, so the sections reflect the state after the prompt
     * closes.
     */
    private val permissionRequester: PermissionRequester by lazy {
        PermissionRequester(
            activity = requireActivity(),
            onPermissionDenied = ::refreshViews,
            onPermissionBlocked = ::refreshViews
        )
    }

    override val screenType: ScreenType = ScreenType.Main


    abstract fun selectPhotoType()
    abstract fun selectVideoType()
    abstract fun selectOtherType()

    /**
     * The premium check runs first. Everything after it runs only when the activity may show ads,
     * and the notification prompt appears only on Android 13 or later when POST_NOTIFICATIONS is
     * not yet granted.
     */
    override fun onViewReady() {
        if (appPreferences.isPremium() || !mainConfig.showPremiumIcon) {
            binding.ivPremium.gone()
        }

        if (!requireActivity().canShowAds()) return
        val context = requireContext()
        when {
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(context, POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED -> {

                // notificationRequestCount is stored in preferences and raised before each
                // request. A request is made when it is 0 or 1, and none once it reaches 2,
                // whatever the user answered.
                if (android.os.Build.VERSION.SDK_INT >= 33 && appPreferences.notificationRequestCount < 2) {
                    appPreferences.notificationRequestCount += 1
                    permissionRequester.request(POST_NOTIFICATIONS)
                }
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onDoNotShowAgain does nothing here. Only a granted result acts, and if pendingAccess is
        // null it opens nothing.
        resultObserver.attach(
            fragment = this@MainFragment,
            appPreferences = appPreferences,
            onDoNotShowAgain = { },
            onPermissionGranted = { granted ->
                // Once access is given, the screen that asked for it opens.
                if (granted) resultObserver.pendingAccess?.let(::openAfterPermission)
            },
        )
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Creates the requester while the fragment is being created
            permissionRequester
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        permissionRequester.release()
    }

    override fun onResume() {
        super.onResume()
        // Rechecks section visibility on each resume, so a change to ad eligibility or config made
        // while away shows on return. Each visible section also starts a new count.
        refreshViews()
    }

    override fun observeData() {
        super.observeData()
        collectWithLifecycle(
            adsManager.adActions,
            Lifecycle.State.CREATED
        ) {
        }
        // Null albums are skipped, so the label keeps its last text. The size is shown in short
        // form, for example about 1.5 MB for 1,500,000 bytes.
        collectWithLifecycle(cleanupViewModel.selectedAlbumFlow, Lifecycle.State.STARTED) { selectedAlbum ->
            if (selectedAlbum != null) {
                binding.tvScreenshotSize.text =
                    Formatter.formatShortFileSize(requireContext(), selectedAlbum.realSizeBytes)
            }
        }

        // The audio state's size fills the duplicate tile's label. A null value leaves the label
        // as it was.
        collectWithLifecycle(cleanupViewModel.audioState, Lifecycle.State.STARTED) { audioSelectedAlbum ->
            if (audioSelectedAlbum != null) {
                binding.tvDuplicateSize.text =
                    Formatter.formatShortFileSize(requireContext(), audioSelectedAlbum.realSizeBytes)
            }
        }

        // The duplicate tile's spinner shows while videoState is null and hides once any non-null
        // value arrives.
        collectWithLifecycle(cleanupViewModel.videoState, Lifecycle.State.STARTED) { videoSelectedAlbum ->
            binding.loadingDuplicate.setVisible(videoSelectedAlbum == null)
        }

        // The emitted value is ignored; each emission only reruns refreshViews.
        collectWithLifecycle(mainViewModel.thirdStateFlow, Lifecycle.State.CREATED) {
            refreshViews()
        }
        // Each purchase event reloads the bottom ad. The value itself is ignored, and loadBottomAd
        // still skips the load while isBottomHidden is true.
        collectWithLifecycle(
            (billingManager as BillingManager).purchaseFlow,
            Lifecycle.State.CREATED
        ) {
            loadBottomAd()
        }

    }


    /**
     * Each section needs canShowAds plus its own config switch. The tvUtilities header follows
     * only the screenshot remover's flag, so it can be hidden while the storage capacity tile is
     * shown. Every call starts new counts for the visible sections.
     */
    fun refreshViews() {
        val isVisible = requireActivity().canShowAds() &&
            mainConfig.isScreenshotRemoverEnabled
        binding.tvUtilities.setVisible(isVisible)
        binding.layoutScreenshotRemover.setVisible(isVisible)
        if (isVisible) {
            cleanupViewModel.countScreenshots()
        }
        val isLayoutResizeVisible =
            requireActivity().canShowAds() &&
                mainConfig.isStorageCapacityEnabled
        binding.layoutStorageCapacity.setVisible(isLayoutResizeVisible)
        if (isLayoutResizeVisible) {
            cleanupViewModel.countResize()
        }
    }

    /** Opens the screen that waited for storage access, as its tile does once access is held. */
    fun openAfterPermission(screen: ScreenType) {
        // RestoredPager opens the restored flow on its photo tab. Any screen not listed falls to
        // else and does nothing, so a new screen type that waits for access needs its own branch
        // here.
        when (screen) {
            ScreenType.RestoredPager -> mainViewModel.sendEvent(OpenRestoredFlow(ScreenType.RestoredPhoto))
            ScreenType.Analytics -> mainViewModel.sendEvent(ScreenAction.OpenAnalyzeStorage)
            ScreenType.ScreenshotRemover -> screenshotRemoverAction()
            ScreenType.Duplicate -> duplicateFilesAction()
            else -> {}
        }
    }

    /** Back on home asks whether to leave the app. */
    override fun onBackPressed() {
        ExitConfirmDialog().apply {
            // Exit finishes the activity and ends the process (EventDispatchLambda kind 9).
            exitListener = EventDispatchLambda(9, this@MainFragment, this)
        }.show(childFragmentManager, "")
    }

    override fun setupViews() {
        // MainClickListener 0 to 3 serve the photo, video, other-files and restored-files tiles,
        // any other kind the storage capacity tile.
        PressEffect.attach(binding.layoutRecoveryPhoto)
            .bindClickListener(MainClickListener(this, 0))
        PressEffect.attach(binding.layoutRecoveryVideo)
            .bindClickListener(MainClickListener(this, 1))
        PressEffect.attach(binding.layoutRecoveryOther)
            .bindClickListener(MainClickListener(this, 2))
        PressEffect.attach(binding.layoutRecoveredFiles)
            .bindClickListener(MainClickListener(this, 3))

        // The storage capacity tile gets the same press effect as the recovery tiles, with kind 4.
        // The screenshot, duplicate, settings and premium views use plain click actions that call
        // their handlers directly.
        with(binding) {
            layoutScreenshotRemover.setClickAction {
                screenshotRemoverAction()
            }
            layoutDuplicateFile.setClickAction {
                duplicateFilesAction()
            }
            PressEffect.attach(binding.layoutStorageCapacity)
                .bindClickListener(MainClickListener(this@MainFragment, 4))
            ivSetting.setClickAction {
                settingAction()
            }
            ivPremium.setClickAction {
                iapAction()
            }
        }
    }

    /**
     * Applies bar insets as padding on the root and returns CONSUMED, so child views get no insets
     * and need no padding for the bars of their own.
     */
    override fun onApplyWindowInsets(
        v: View,
        insets: androidx.core.view.WindowInsetsCompat,
    ): androidx.core.view.WindowInsetsCompat {
        // 655 is a combined mask of WindowInsetsCompat.Type bits
        val bars = insets.getInsets(655)
        // The left and right insets map to left and right padding, so in right-to-left layouts
        // each inset stays on its own side.
        binding.root.updatePadding(
            top = bars.top,
            bottom = bars.bottom,
            left = bars.left,
            right = bars.right,
        )
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * The main bottom ad is loaded before the canShowAds check, so it is requested on every entry.
     * The preloads of five anchored places and three action places run only when ads may be shown.
     */
    override fun onScreenEntered() {
        // This uses the same place name as loadBottomAd, so both calls load the same slot.
        adsManager.loadAnchoredAd(requireActivity(), KEY_ANCHORED_BACKGROUND_MAIN)
        if (requireActivity().canShowAds()) {
            adsManager.preloadAnchoredAd(requireActivity(), ANCHORED_SCREENSHOT_BOTTOM)
            adsManager.preloadAnchoredAd(requireActivity(), ANCHORED_RESTORED_BOTTOM)
            adsManager.preloadAnchoredAd(requireActivity(), ANCHORED_RECOVERY_ALBUM_BOTTOM)
            adsManager.preloadAnchoredAd(requireActivity(), ANCHORED_ANALYZE_STORAGE_BOTTOM)
            adsManager.preloadAnchoredAd(requireActivity(), ANCHORED_CONFIRM_EXIT_APP)
            adsManager.preloadActionAd(
                activity = requireActivity(),
                placeName = "action_scan_recovery_file",
            )
            adsManager.preloadActionAd(
                activity = requireActivity(),
                placeName = "action_back_in_storage",
            )
            adsManager.preloadActionAd(
                activity = requireActivity(),
                placeName = "action_back_in_screenshot_remover",
            )
        }
    }

    /**
     * When the bottom area is hidden, no ad is loaded.
     */
    fun loadBottomAd() {
        if (!isBottomHidden) {
            adsManager.loadAnchoredAd(
                activity = requireActivity(),
                placeName = KEY_ANCHORED_BACKGROUND_MAIN,
            )
        }
    }

    /**
     * These place names are passed to adsManager as they are. Changing a value changes which slot
     * is loaded or preloaded.
     */
    companion object {
        private const val ANCHORED_SCREENSHOT_BOTTOM = "anchored_screenshot_bottom"
        private const val ANCHORED_RESTORED_BOTTOM = "anchored_restored_bottom"
        private const val ANCHORED_RECOVERY_ALBUM_BOTTOM =
            "anchored_recovery_album_bottom"
        private const val ANCHORED_ANALYZE_STORAGE_BOTTOM =
            "anchored_analyze_storage_bottom"
        private const val ANCHORED_CONFIRM_EXIT_APP =
            "anchored_confirm_exit_app"
        /**
         * This key is shared by onScreenEntered and loadBottomAd, so both target the same slot.
         */
        private const val KEY_ANCHORED_BACKGROUND_MAIN = "anchored_main_bottom"
    }
}
