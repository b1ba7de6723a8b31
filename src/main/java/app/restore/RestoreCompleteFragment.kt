/*
 * Shows the completion screen after a restore, with a message chosen by the restored file type and
 * buttons to continue, view the restored files, go back or go home. The two arguments, whether it
 * came from a detail screen and the file type, are stored through argument delegates in
 * newInstance and read by setupViews and onContinueClicked. The view and home buttons go through
 * RestoreClickListener, and flows from the main view model and the ads manager are passed to
 * RestoreEventHandler by index. Entering the screen loads the anchored ad and preloads the action
 * ad, and leaving hides the anchored ad.
 */
package app.restore

import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.WindowInsets
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import app.screens.FilterHost
import app.albumdetail.RecoveryAlbumDetailFragment
import app.anchor.trackAnchored
import app.anchor.trackAnchoredOnce
import app.anchor.trackEvent
import app.binding.ViewBindingDelegate
import app.screens.FragmentArgumentDelegate
import app.screens.ScreenType
import app.config.ConfigProvider
import app.ext.collectFlow
import app.ext.launchScoped
import app.pelrator.PressEffect
import app.recovery2.RecoveryViewModel
import app.screen.ScreenViewModel
import app.util.ActivityExtensions
import com.elnetra.base.BaseApp
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import com.elnetra.featuremain.databinding.FragmentRestoreCompleteBinding
import com.elnetra.featuremain.ui.FeatureMainViewModel
import com.elnetra.featuremain.ui.ScreenAction

class RestoreCompleteFragment : FilterHost(R.layout.fragment_restore_complete) {
    /**
     * Bound from requireView, so the binding is usable only once the fragment's view exists.
     */
    override val binding: FragmentRestoreCompleteBinding by ViewBindingDelegate { fragment: Fragment ->
        FragmentRestoreCompleteBinding.bind(fragment.requireView())
    }

    /**
     * Scoped to the host activity, so it outlives this fragment and is shared with the activity.
     */
    private val mainViewModel by activityViewModels<FeatureMainViewModel>()

    /**
     * The base class gets the fragment-scoped recovery model here, not the activity-scoped main
     * model.
     */
    override val viewModel: ScreenViewModel
        get() = restoreViewModel

    private var isFromDetail: Boolean by FragmentArgumentDelegate()
    private var fileType: FileType by FragmentArgumentDelegate()

    override val screenType = ScreenType.RestoreComplete

    /**
     * Scoped to this fragment. Back handling in onContinueClicked goes through it.
     */
    private val restoreViewModel by viewModels<RecoveryViewModel>()

    /** Set when the OK action leaves the screen (ClickDispatcher), before the back action runs. */
    var isOkClicked = false

    /** The restored-files tab that View opens (set by [RestoreClickListener] before its ad). */
    var state: ScreenType = ScreenType.RestoredPhoto

    /** [isFromDetail] as the screen's click and event handlers read it. */
    fun isFromDetail2(): Boolean = isFromDetail

    override fun onViewReady() {
        // The toolbar margin is adjusted only in edge-to-edge mode on Android 10 (API 29).
        if (ActivityExtensions.isEdgeToEdge() && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            val params = binding.toolbarLayout.layoutParams as LinearLayoutCompat.LayoutParams
            val statusBarHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics =
                    requireActivity().windowManager.currentWindowMetrics
                val insets = windowMetrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.statusBars()
                )

                insets.top
            } else {
                val resources = resources
                // Looks up the platform's status bar height dimension by name.
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                // getIdentifier returns 0 when the name is not found, so the margin then falls
                // back to 0.
                if (resourceId > 0) {
                    resources.getDimensionPixelSize(resourceId)
                } else {
                    0
                }
            }
            params.topMargin = statusBarHeight
            // Reassigning layoutParams requests a new layout, so the new margin takes effect.
            binding.toolbarLayout.layoutParams = params
        }

        launchScoped {
        }

        // Same placement key that onScreenEntered loads and onScreenExited hides. When it is
        // enabled the info block is centred on both axes, otherwise only horizontally.
        if (adsManager.isPlaceEnabled("anchored_restored_complete")) {
            binding.layoutInfo.gravity = Gravity.CENTER
        } else {
            binding.layoutInfo.gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    override fun setupViews() {
        // Any file type other than photo or video gets the generic message.
        binding.tvMessage.text = when (fileType) {
            PhotoType -> getString(R.string.re_complete_photo)
            VideoType -> getString(R.string.re_complete_video)
            else -> getString(R.string.re_complete_other)
        }

        PressEffect.attach(binding.tvContinue).bindClickListener {
            onContinueClicked()
        }
        PressEffect.attach(binding.tvView).bindClickListener {
            openDest(DEST_RECOVERY_LIST)
        }
        PressEffect.attach(binding.imgBack).bindClickListener {
            // Goes through the dispatcher, so registered back callbacks run as they do for the
            // system back key.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        PressEffect.attach(binding.imgHome).bindClickListener {
            openDest(DEST_SCAN, true)
        }

    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Type mask covering system bars, display cutout and IME
        val imeInset = insets.getInsets(655)
        // Pads the root by the insets from the mask above. Returning CONSUMED stops the insets
        // from being passed on to child views.
        binding.root.setPadding(
            imeInset.left, imeInset.top,
            imeInset.right, imeInset.bottom
        )
        return WindowInsetsCompat.CONSUMED
    }

    fun onContinueClicked() {
        // The cast throws unless the remote config repository is a ConfigProvider.
        val dalvoLio = (remoteConfigRepository as ConfigProvider).getConfigIap()
        // The paywall is considered only when the config enables it on recovery success and for
        // this context and appPreferences.
        val needShowNative = dalvoLio.isShowWhenRecoverSuccess &&
                dalvoLio.isEnabledFor(requireContext(), appPreferences)

        // The paywall event is sent only while the foreground flag is false. Setting the flag to
        // true first makes the next call take the else branch.
        if (needShowNative && BaseApp.isAppInForeground.not()) {
            BaseApp.isAppInForeground = true
            mainViewModel.sendEvent(ScreenAction.OpenIap)
        } else {
            if (isFromDetail) {
                // Flags 0 pop the entries above the album detail entry but keep that entry itself.
                parentFragmentManager.popBackStack(
                    RecoveryAlbumDetailFragment::class.java.name,
                    0
                )
            } else {
                // When not opened from a detail screen, the recovery model handles going back.
                restoreViewModel.onBackPressed()
            }
        }
    }

    /**
     * Leaves the screen for [dest] through the screen's click handlers ([RestoreClickListener]):
     * [DEST_RECOVERY_LIST] opens the restored files on the tab of the type just restored, after
     * its ad; [DEST_SCAN] ([home]) asks before going home.
     */
    fun openDest(dest: Int, home: Boolean = false) {
        // Index 1 is used only for the list destination without home. For example,
        // openDest(DEST_RECOVERY_LIST, true) still takes index 3.
        if (dest == DEST_RECOVERY_LIST && !home) {
            RestoreClickListener(this, 1).onClick(view)
        } else {
            RestoreClickListener(this, 3).onClick(view)
        }
    }

    override fun observeData() {
        // Calling super first keeps the base class's own observers running.
        super.observeData()

        // Every emission, whatever its value, runs handler 2 with true, and only while the
        // lifecycle is at least STARTED.
        collectFlow(mainViewModel.sixthStateFlow, Lifecycle.State.STARTED) {
            RestoreEventHandler(this, 2).invoke(true)
        }

        // The ad flows use CREATED, a lower threshold than the STARTED used above.
        collectFlow(adsManager.adLoadResults, Lifecycle.State.CREATED) {
            RestoreEventHandler(this, 3).invoke(it)
        }

        collectFlow(adsManager.adActions, Lifecycle.State.CREATED) {
            RestoreEventHandler(this, 4).invoke(it)
        }
    }

    override fun onScreenEntered() {
        // Loads into the same placement that onViewReady checks to pick the info block's gravity.
        adsManager.loadAnchoredAd(requireActivity(), "anchored_restored_complete")
        adsManager.preloadActionAd(requireActivity(), "action_accept_exit_in_recovery_list")
    }

    override fun onScreenExited() {
        // Hides only the anchored placement; the action ad preloaded on entry is left as it is.
        adsManager.hideAnchoredAd(requireActivity(), "anchored_restored_complete")
    }

    companion object {
        /** [openDest]: the restored files list. */
        const val DEST_RECOVERY_LIST = 0

        /** [openDest]: home. */
        const val DEST_SCAN = 1

        /** The delegated properties, in declaration order, as [RestoreClickListener] reads them. */
        val properties: Array<kotlin.reflect.KProperty<*>> by lazy {
            arrayOf(RestoreCompleteFragment::binding, RestoreCompleteFragment::isFromDetail, RestoreCompleteFragment::fileType)
        }

        /** The recovery host's name for [isFromDetail]. */
        fun newInstance(isFromDetailScreen: Boolean, fileType: FileType, vararg unused: Unit): RestoreCompleteFragment =
            newInstance(isFromDetail = isFromDetailScreen, fileType = fileType)

        /**
         * Arguments go through the argument delegate so they survive fragment re-creation;
         * fileType must be set because setupViews reads it.
         */
        fun newInstance(isFromDetail: Boolean, fileType: FileType): RestoreCompleteFragment {
            // For example, newInstance(true, VideoType) shows the video message, and continuing
            // without the paywall pops back to the album detail.
            return RestoreCompleteFragment().apply {
                this.isFromDetail = isFromDetail
                this.fileType = fileType
            }
        }
    }
}
