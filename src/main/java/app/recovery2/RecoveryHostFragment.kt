/*
 * Hosts the recovery screen flow. Its arguments arrive through restoreDelegates, which sends an
 * initial ShowRecoveryResult. All events, including those that come in through onEvent, go through
 * handleEvent. handleEvent records each one as the view model's pendingEvent. It then stacks or
 * swaps child screens, shares files, or shows dialogs. The restore progress dialog is created on
 * the first UpdateProgress and kept in a field. dismissDialogs clears it, both before a
 * restore-complete screen and in onStop.
 */
package app.recovery2

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import app.albumdetail.FilterSortHandler
import app.albumdetail.RecoveryAlbumDetailFragment
import app.analytics.AnalyticsManager
import app.config.ConfigProvider
import app.data.timestamp.Analytics
import app.dialogs.DeleteConfirmDialog
import app.dialogs.PermissionDeniedDialog
import app.dialogs.RestoreProgressDialog
import app.event.UiEvent
import app.player.FileDetailFragment
import app.recovery3.ScanRecoveryFragment
import app.restore.RestoreCompleteFragment
import app.restored.BaseFragment
import app.screen.ScreenViewModel
import app.screens.FragmentArgumentDelegate
import app.screens.addChildFragment
import app.screens.replaceChildFragment
import app.style.DialogStyle
import app.util.isAccessGranted
import app.util.shareFiles
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.ui.FeatureMainViewModel
import com.elnetra.featuremain.ui.ScreenAction
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import scancomplete.ScanCompleteFragment

/**
 * Host fragment for recovery screen flow.
 *
 * @see BaseFragment
 */
@AndroidEntryPoint
class RecoveryHostFragment : BaseFragment(R.layout.fragment_recovery_host, 1) {
    private var fileType: FileType by FragmentArgumentDelegate()
    private var isReopenFromPermissionSetting: Boolean by FragmentArgumentDelegate()
    private var isReopenFromPermissionSettingScanAllFile: Boolean by FragmentArgumentDelegate()
    private var isFromRestoredScreen: Boolean by FragmentArgumentDelegate()

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    /**
     * Scoped to the activity, so it outlives this fragment; recoveryViewModel is scoped to the
     * fragment itself.
     */
    private val featureMainViewModel: FeatureMainViewModel by activityViewModels()

    private val recoveryViewModel: RecoveryViewModel by viewModels()

    /**
     * The progress dialog for UpdateProgress; it is null when none has been created since the last
     * dismissDialogs.
     */
    private var permissionDialog: RestoreProgressDialog? = null

    /**
     * Passes the file type to [RecoveryViewModel] and shows the recovery result.
     */
    override fun restoreDelegates() {
        // Hands fileType to the view model first. The three argument flags are then relayed
        // unchanged through ShowRecoveryResult.
        recoveryViewModel.fileType = fileType
        val originalType = isReopenFromPermissionSetting
        val initialDuration = isReopenFromPermissionSettingScanAllFile
        val fromRestore = isFromRestoredScreen
        handleEvent(
            ShowRecoveryResult(
                originalType = originalType,
                initialDuration = initialDuration,
                fromRestoredScreen = fromRestore
            )
        )
    }

    override val containerId: Int get() {
        return R.id.recovery_host_container
    }

    override fun getViewState(): ScreenViewModel {
        return recoveryViewModel
    }

    override fun onEvent(event: UiEvent) {
        // The cast throws ClassCastException for any UiEvent that is not a RecoveryEvent, so only
        // recovery events may be routed here.
        handleEvent(event as RecoveryEvent)
    }

    /**
     * Handling all events of type [RecoveryEvent]
     */
    private fun handleEvent(event: RecoveryEvent) {
        // Every event, Dismiss included, is stored on the view state before it is acted on.
        getViewState().pendingEvent = event
        when (event) {
            is RecoveryEvent.Dismiss -> {
                navigateBack()
            }

            is ShowRecoveryResult -> {
                // The scan screen is added rather than replacing the current child. Its three
                // flags are copied from the event into the child's properties of the same names.
                addChildFragment(ScanRecoveryFragment().apply {
                    this.isReopenFromPermissionSetting = event.originalType
                    this.isReopenFromPermissionSettingScanAllFile = event.initialDuration
                    this.isFromRestoredScreen = event.fromRestoredScreen
                }, DialogStyle.DETAIL)
            }

            is OpenAlbumDetail -> {
                // The album title depends on the config's flag value, which selects whether the
                // flag icon is used.
                val albumName = event.albumFile.displayName(
                    requireContext(),
                    useFlagIcon = (configHolder() as ConfigProvider).config().flag
                )
                addChildFragment(
                    RecoveryAlbumDetailFragment().apply {
                        this.albumName = albumName
                    },
                    DialogStyle.DETAIL
                )
            }

            is OpenPhotoVideoDetail -> {
                // The detail screen replaces the current child instead of stacking on top of it.
                replaceChildFragment(
                    FileDetailFragment().apply {
                        this.itemFile = event.itemFile
                    },
                    DialogStyle.DETAIL
                )
            }

            is OpenScanComplete -> {
                // No style is passed here, unlike the other navigation branches, so
                // replaceChildFragment's default applies.
                replaceChildFragment(ScanCompleteFragment().apply {
                    this.numberOfFileFound = event.numberOfFileFound
                    this.messageScanEmpty = event.messageScanEmpty
                    this.fileType = event.fileType
                })
            }

            is ShareItemFiles -> {
                // Only the paths are handed to shareFiles, in the list's order.
                val files = event.itemFiles.map { it.path }
                requireContext().shareFiles(files)
            }

            is ShowRestoreComplete -> {
                // The progress dialog is closed and Analytics reset before the completion screen
                // replaces the current child.
                dismissDialogs()
                replaceChildFragment(
                    RestoreCompleteFragment.newInstance(
                        isFromDetailScreen = false,
                        fileType = event.fileType
                    ),
                    DialogStyle.MODAL
                )
            }

            is ShowRestoreCompleteFromDetail -> {
                dismissDialogs()
                // Same as ShowRestoreComplete, except RestoreCompleteFragment is told it came from
                // the detail screen.
                replaceChildFragment(
                    RestoreCompleteFragment.newInstance(
                        isFromDetailScreen = true,
                        fileType = event.fileType
                    ),
                    DialogStyle.MODAL
                )
            }

            is UpdateProgress -> {
                // The first UpdateProgress creates the dialog and shows it with the event's
                // progress. Later events only update it while it is showing. While the dialog
                // exists but is hidden, progress values are dropped until dismissDialogs clears
                // the field.
                if (permissionDialog == null) {
                    permissionDialog = RestoreProgressDialog(requireContext()).apply {
                        isConnected = recoveryViewModel.isConnected()
                        progress = event.progress
                    }.also { it.show() }
                } else if (permissionDialog?.isShowing == true) {
                    permissionDialog?.updateProgress(event.progress)
                }
            }

            is RecoveryEvent.ShowCancelDialog -> {
                // The delete confirmation: on confirm the delete action is requested, from the
                // detail view or the album as the event tells.
                DeleteConfirmDialog(requireContext()).apply {
                    // The dialog can be cancelled, and it reflects the view model's current
                    // connection state.
                    cancelable = true
                    isConnected = recoveryViewModel.isConnected()
                    this.onConfirm = {
                        FilterSortHandler(12, event, this@RecoveryHostFragment).invoke(requireContext())
                    }
                }.show()
            }

            // Matched by equality, not with is, unlike the other branches.
            RecoveryEvent.ShowDeniedDialog -> {
                PermissionDeniedDialog(requireContext()).apply {
                    cancelable = true
                    isConnected = recoveryViewModel.isConnected()
                    // The request goes to the activity-scoped FeatureMainViewModel rather than to
                    // this fragment's own view model.
                    this.onConfirm = {
                        featureMainViewModel.sendEvent(ScreenAction.ActionOpenAppDetails)
                    }
                }.show()
            }
        }
    }

    /**
     * If there's a child fragment on the back stack and access is not granted,
     * goes back to the home screen. Otherwise continues.
     */
    override fun onResume() {
        // If a child is stacked and access is no longer granted, home is requested. With an empty
        // back stack, nothing is sent. The check runs before super.onResume().
        if (childFragmentManager.backStackEntryCount > 0 && !requireContext().isAccessGranted) {
            featureMainViewModel.sendEvent(
                ScreenAction.ActionBackToHome(null)
            )
        }
        super.onResume()
    }

    override fun onStop() {
        super.onStop()
        // Runs after super.onStop(), so a dialog left open never outlives the visible screen.
        dismissDialogs()
    }

    private fun dismissDialogs() {
        // Clearing the field as well as dismissing the dialog lets the next UpdateProgress build a
        // fresh dialog.
        Analytics.reset(requireActivity())
        permissionDialog?.dismiss()
        permissionDialog = null
    }

    companion object

}
