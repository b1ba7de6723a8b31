/*
 * Shows a choice between scanning all files or only deleted ones for one file type, then opens the
 * recovery flow for that type. A tap on either card may first send an OpenIap action through the
 * activity-scoped view model. After that, an emission of sixthStateFlow or a granted storage
 * permission calls navigateBack with the remembered wasAdShown flag. navigateBack either navigates
 * to OpenRecoveryFlow or, when the activity's isAlive check fails, has StoragePermissionManager
 * show its dialog with a recovery screen picked from fileType. onViewReady sets the title, labels
 * and icon to match fileType.
 */
package app.ui.selectscan

import androidx.fragment.app.Fragment
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import android.os.Bundle
import android.view.View
import app.screens.FilterHost
import app.config.ConfigProvider
import app.data.timestamp.Analytics
import app.ext.isAlive
import app.flow.collectFlow
import app.scan.OpenRecoveryFlow
import app.screen.ScreenViewModel
import app.screens.FragmentArgumentDelegate
import app.screens.ScreenType
import app.storage.permission.StoragePermissionManager
import app.ui.util.setClickAction
import app.viewbinding.ViewBindingDelegate
import com.elnetra.base.BaseApp
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import com.elnetra.featuremain.databinding.FragmentSelectScanBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import com.elnetra.featuremain.ui.ScreenAction

class SelectScanFragment : FilterHost(R.layout.fragment_select_scan) {
    /**
     * Both this and sharedViewModel are activityViewModels of FeatureMainViewModel, so within one
     * activity they resolve to the same instance.
     */
    override val viewModel by activityViewModels<FeatureMainViewModel>()
    private val sharedViewModel by activityViewModels<FeatureMainViewModel>()
    private val fileType: FileType by FragmentArgumentDelegate()
    /**
     * Remembers which card started the flow: true for scan all, false for scan deleted.
     * Navigations that happen later, from sixthStateFlow or the permission callback, keep that
     * choice.
     */
    private var wasAdShown = false
    private val lifecycleHelper = StoragePermissionManager()

    override val binding: FragmentSelectScanBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentSelectScanBinding.bind(fragment.requireView())
    }
    override val screenType: ScreenType = ScreenType.SelectScan


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The last lambda receives the permission result. A denial does nothing, and a grant runs
        // navigateBack again with the stored wasAdShown.
        lifecycleHelper.attach(this, appPreferences, {}) { granted ->
            if (granted) navigateBack(wasAdShown)
        }
    }

    /**
     * The top inset goes to the toolbar's content padding. The root keeps its own top padding and
     * takes the left, right and bottom insets, which include the keyboard and display cutout.
     * Returning CONSUMED keeps these insets from being passed on to child views.
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(
            WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime() or
                WindowInsetsCompat.Type.displayCutout()
        )

        binding.toolbarLayout.setContentPadding(
            0,
            systemBars.top,
            0,
            0
        )
        binding.root.setPadding(
            systemBars.left,
            binding.root.paddingTop,
            systemBars.right,
            systemBars.bottom
        )
        return WindowInsetsCompat.CONSUMED
    }

    override fun observeData() {
        super.observeData()

        // Each emission collected while the fragment is at least STARTED navigates using the
        // stored wasAdShown, not a fresh choice.
        collectFlow(this, sharedViewModel.sixthStateFlow, Lifecycle.State.STARTED) {
            navigateBack(wasAdShown)
        }

        // Handles results for the interstitial requested in onBackPressed under the same action
        // name. The back press reaches the view model only when handleInterstitialResult runs the
        // trailing lambda.
        collectFlow(
            this,
            adsManager.adActions,
            Lifecycle.State.CREATED
        ) { resource ->
            handleInterstitialResult(
                uiResource = resource,
                actionName = "action_back_in_select_scan",
            ) {
                viewModel.onBackPressed()
            }
        }
    }

    override fun setupViews() {
        binding.toolbarLayout.ivLeft.setClickAction { onBackPressed() }
        binding.cvScanAll.setClickAction {
            val config = (remoteConfigRepository as ConfigProvider).adConfig()
            if (config.canShowWhenScan(
                    context = requireContext(),
                    preferences = appPreferences
                ) && requireActivity().isAlive
            ) {
                // When the network flag is false, it is set to true and the IAP screen is
                // requested, so a second tap takes the navigate branch. wasAdShown is set to true
                // here so that the deferred navigation remembers the scan-all choice.
                if (!BaseApp.isNetworkAvailable) {
                    BaseApp.isNetworkAvailable = true
                    wasAdShown = true
                    viewModel.sendAction(ScreenAction.OpenIap)
                } else {
                    navigateBack(true)
                }
            } else {
                navigateBack(true)
            }
        }
        binding.cvScanDeleted.setClickAction {
            val isCanShowWhenScan =
                (remoteConfigRepository as ConfigProvider).adConfig().canShowWhenScan(
                    context = requireContext(),
                    preferences = appPreferences
                )
            // Same decision as the scan-all card, except that the stored flag and the navigateBack
            // argument are false.
            if (isCanShowWhenScan && requireActivity().isAlive) {
                if (!BaseApp.isNetworkAvailable) {
                    BaseApp.isNetworkAvailable = true
                    wasAdShown = false
                    viewModel.sendAction(ScreenAction.OpenIap)
                } else {
                    navigateBack(false)
                }
            } else {
                navigateBack(false)
            }
        }
    }

    /**
     * Uses the same action name as onBackPressed and the adActions handler.
     */
    fun showInterstitial() {
        Analytics.showActionInterstitial(
            adsManager = adsManager,
            activity = requireActivity(),
            action = "action_back_in_select_scan"
        )
    }

    override fun onBackPressed() {
        adsManager.showActionAd(
            requireActivity(),
            "action_back_in_select_scan"
        )
    }

    private fun navigateBack(shown: Boolean) {
        // Stored before branching, so a permission grant that arrives later navigates with this
        // same value.
        this@SelectScanFragment.wasAdShown = shown
        // Navigation only runs while storage access is granted (isAlive); otherwise the permission
        // dialog is shown with a recovery screen chosen from fileType.
        if (requireActivity().isAlive) {
            navigate(OpenRecoveryFlow(fileType, false, shown))
        }
        else {
            // Example: VideoType maps to RecoveryAlbumVideo, and any type other than PhotoType or
            // VideoType maps to RecoveryAlbumOther.
            lifecycleHelper.showPermissionDialog(
                targetScreen = if (fileType == PhotoType) ScreenType.RecoveryAlbumPhoto else if (fileType == VideoType) ScreenType.RecoveryAlbumVideo else ScreenType.RecoveryAlbumOther
            )
        }
    }

    override fun onViewReady() {
        // Any fileType other than PhotoType and VideoType falls to the else branch and gets the
        // other-files texts and icon.
        when (fileType) {
            PhotoType -> {
                binding.toolbarLayout.tvTitle.setText(R.string.r_photo_title)
                binding.tvScanAll.setText(R.string.s_photo_all)
                binding.tvScanDeleted.setText(R.string.s_photo_deleted)
                binding.tvScanAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    /* start = */ R.drawable.ic_scan_all_photo,
                    /* top = */ 0,
                    /* end = */ 0,
                    /* bottom = */ 0
                )
            }

            VideoType -> {
                binding.toolbarLayout.tvTitle.setText(R.string.r_video_title)
                binding.tvScanAll.setText(R.string.s_video_all)
                binding.tvScanDeleted.setText(R.string.s_video_deleted)
                binding.tvScanAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    /* start = */ R.drawable.ic_scan_all_video,
                    /* top = */ 0,
                    /* end = */ 0,
                    /* bottom = */ 0
                )
            }

            else -> {
                binding.toolbarLayout.tvTitle.setText(R.string.r_other_title)
                binding.tvScanAll.setText(R.string.s_other_files_all)
                binding.tvScanDeleted.setText(R.string.s_other_files_deleted)
                binding.tvScanAll.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    /* start = */ R.drawable.ic_scan_all_file,
                    /* top = */ 0,
                    /* end = */ 0,
                    /* bottom = */ 0
                )
            }
        }
    }

    companion object
}
