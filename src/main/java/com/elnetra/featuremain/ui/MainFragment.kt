package com.elnetra.featuremain.ui

import adloading.loadAction
import adloading.loadAnchored
import adloading.loadAnchoredAd
import app.ads.AdsManager
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import billing.BillingRepository
import billing.DefaultBillingRepository
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.FragmentMainBinding
import config.AppRemoteConfig
import device.canShowAds
import app.dialogs.ExitConfirmDialog
import flows.collectFlow
import flows.collectFlowWithState
import flows.launchOnLifecycle
import permissions.PermissionRequester
import app.pelrator.PressEffect
import app.scan.FileScanViewModel
import app.screens.FilterHost
import app.screens.ScreenType
import app.storage.permission.StoragePermissionManager
import app.viewbinding.ViewBindingDelegate
import app.ui.util.gone
import app.ui.util.setClickAction
import app.ui.util.setVisible
import javax.inject.Inject

/**
 * Base for the main screen. Subclasses supply onSetupViews, onBindListeners and onObserveData, and
 * onSetupViews is also rerun when the user returns from system settings.
 */
abstract class MainFragment : FilterHost(R.layout.fragment_main) {

    @Inject
    lateinit var appConfig: AdsManager

    @Inject
    lateinit var billingManager: BillingRepository

    override val binding: FragmentMainBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentMainBinding.bind(fragment.requireView())
    }
    override val mainViewModel: FeatureMainViewModel by activityViewModels()
    private val cleanupViewModel: FileScanViewModel by activityViewModels()

    private val resultObserver = StoragePermissionManager()
    private val debounceMillis = 500L
    private var isBottomHidden = false
    private var hasPendingLoad = false
    /**
     * Denied and blocked results both rerun refreshViews, so the sections stay consistent with the
     * latest permission outcome.
     */
    private val permissionRequester: PermissionRequester by lazy {
        PermissionRequester(
            activity = requireActivity(),
            onPermissionDenied = ::refreshViews,
            onPermissionBlocked = ::refreshViews
        )
    }

    override val screenType: ScreenType = ScreenType.Main


    abstract fun onSetupViews()
    abstract fun onBindListeners()
    abstract fun onObserveData()

    override fun checkPermissions() {
        // The premium icon hides for premium users, or when remote config turns it off. It is
        // never shown again from here.
        if (appPreferences.isPremium() || !(remoteConfig as AppRemoteConfig).getBehavior().showPremiumIcon) {
            binding.ivPremium.gone()
        }

        // If the device cannot show ads, the notification prompt is skipped entirely, while the
        // premium icon check above still runs.
        if (!requireActivity().canShowAds()) return
        val context = requireContext()
        when {
            android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU
                    && ContextCompat.checkSelfPermission(context, POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED -> {

                // notificationRequestCount below 2 caps the notification prompt at two requests,
                // so a user who keeps refusing is not asked on every visit.
                if (android.os.Build.VERSION.SDK_INT >= 33 && appPreferences.notificationRequestCount < 2) {
                    permissionRequester.request(POST_NOTIFICATIONS)
                }
            }

            else -> {
                launchOnLifecycle {
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultObserver.attach(
            fragment = this@MainFragment,
            storage = appPreferences,
            managePermissionCheck = { _, _ -> },
            onOpenSystemSettings = {
                onSetupViews()
            },
        )
        // Touching the lazy property here builds the requester during onCreate on API 33+, before
        // the fragment is started. A lazy first use later in the lifecycle would be too late for
        // it to register.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Creates the requester while the fragment is being created
            permissionRequester
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // On older APIs the requester was never touched, so reading it here builds it just to
        // release it.
        permissionRequester.release()
    }

    override fun onResume() {
        super.onResume()
        refreshViews()
    }

    override fun observeViewModels() {
        super.observeViewModels()
        collectFlowWithState(
            adsManager.adActions,
            Lifecycle.State.CREATED
        ) {
        }
        collectFlow(cleanupViewModel.selectedAlbumFlow) { selectedAlbum ->
            if (selectedAlbum != null) {
                // For example, 1,500,000 bytes shows as about "1.5 MB". A null album keeps the
                // previous text.
                binding.tvScreenshotSize.text =
                    Formatter.formatShortFileSize(requireContext(), selectedAlbum.realSizeBytes)
            }
        }

        collectFlow(cleanupViewModel.audioState) { audioSelectedAlbum ->
            if (audioSelectedAlbum != null) {
                binding.tvDuplicateSize.text =
                    Formatter.formatShortFileSize(requireContext(), audioSelectedAlbum.realSizeBytes)
            }
        }

        // The loading indicator stays visible until videoState emits a non-null value.
        collectFlow(cleanupViewModel.videoState) { videoSelectedAlbum ->
            binding.loadingDuplicate.setVisible(videoSelectedAlbum == null)
        }

        collectFlowWithState(mainViewModel.thirdStateFlow, Lifecycle.State.CREATED) {
            refreshViews()
        }
        collectFlowWithState(
            (billingManager as DefaultBillingRepository).purchaseFlow,
            Lifecycle.State.CREATED
        ) {
            // Every purchase emission reloads the bottom ad, so a change in premium status is
            // reflected without reopening the screen.
            loadBottomAd()
        }

    }


    /**
     * Each section needs both ad capability and its remote config flag. Counting work starts only
     * for visible sections, so hidden ones cost nothing.
     */
    fun refreshViews() {
        val isVisible = requireActivity().canShowAds() &&
            (remoteConfig as AppRemoteConfig).getMainFeatures().isScreenshotRemoverEnabled
        binding.tvUtilities.setVisible(isVisible)
        binding.layoutScreenshotRemover.setVisible(isVisible)
        if (isVisible) {
            cleanupViewModel.countScreenshots()
        }
        val isLayoutResizeVisible =
            requireActivity().canShowAds() &&
                (remoteConfig as AppRemoteConfig).getMainFeatures().isStorageCapacityEnabled
        binding.layoutStorageCapacity.setVisible(isLayoutResizeVisible)
        if (isLayoutResizeVisible) {
            cleanupViewModel.countResize()
        }
    }

    override fun showExitDialog() {
        ExitConfirmDialog().apply {
            // The dialog is dismissed before the activity finishes, so it is not left attached
            // while the activity is torn down.
            exitListener = {
                dismiss()
                this@MainFragment.requireActivity().finish()
            }
        }.show(childFragmentManager, "")
    }

    override fun setupPressEffects() {
        PressEffect.attach(binding.layoutRecoveryPhoto)
            .bindClickListener { }
        PressEffect.attach(binding.layoutRecoveryVideo)
            .bindClickListener { }
        PressEffect.attach(binding.layoutRecoveryOther)
            .bindClickListener { }
        PressEffect.attach(binding.layoutRecoveredFiles)
            .bindClickListener { }

        with(binding) {
            layoutScreenshotRemover.setClickAction {
            }
            layoutDuplicateFile.setClickAction {
            }
            PressEffect.attach(binding.layoutStorageCapacity)
                .bindClickListener { }
            ivSetting.setClickAction {
            }
            ivPremium.setClickAction {
            }
        }
    }

    override fun onApplyWindowInsets(
        v: View,
        insets: androidx.core.view.WindowInsetsCompat,
    ): androidx.core.view.WindowInsetsCompat {
        // 655 is a combined mask of WindowInsetsCompat.Type bits
        val bars = insets.getInsets(655)
        // The left and right insets map to start and end. In right-to-left layouts, the left inset
        // therefore lands on the end side.
        binding.root.updatePaddingRelative(
            top = bars.top,
            bottom = bars.bottom,
            start = bars.left,
            end = bars.right,
        )
        // Returning CONSUMED stops the insets from reaching child views. Only the root gets the
        // system bar padding, and it is not applied twice.
        return WindowInsetsCompat.CONSUMED
    }

    override fun loadAnchoredAds() {
        // The main background slot loads regardless of canShowAds. The other anchored and action
        // slots below load only when ads can show.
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
    override fun loadBottomAd() {
        if (!isBottomHidden) {
            adsManager.loadAnchoredAd(
                activity = requireActivity(),
                placeName = KEY_ANCHORED_BACKGROUND_MAIN,
            )
        }
    }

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
         * This key is shared by loadAnchoredAds and loadBottomAd, so both target the same slot.
         */
        private const val KEY_ANCHORED_BACKGROUND_MAIN = "anchored_main_bottom"
    }
}
