/*
 * Turns each value that a RestoredPagerFragment collector emits into the matching reaction, using
 * the index fixed by observeData: 2 reloads files, 3 switches the delete button, 4 reacts to scan
 * state, 5 to file events, 6 binds ad actions and 7 shows the banner. Branch 6 creates indices 0
 * and 1 as handlers for ad action keys. Each branch casts value to the type its source emits, so
 * pairing an index with the wrong source throws ClassCastException.
 */
package app.recovery.ui

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.ads.ActionResource
import app.ads.AdLoadResult
import app.data.timestamp.logBack
import app.data.timestamp.showRate
import app.scan.StartCleanupJob
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import app.ui.util.gone
import com.elnetra.base.customviews.ads.BannerNativeContainerLayout
import com.elnetra.featuremain.R
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.data.ScanningState
import com.elnetra.featuremain.ui.ScreenAction
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function1

class RestoredPagerEventHandler(
    private val owner: RestoredPagerFragment,
    private val index: Int,
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?): Unit {
        when (index) {
            // Logs the back event first, then asks the main view model to return home, but only
            // while the fragment is added and has a context.
            0 -> {
                val activity = owner.requireActivity()
                logBack(activity)
                if (owner.isAdded && owner.context != null) {
                    owner.requireContext()
                    owner.mainViewModel.sendEvent(ScreenAction.ActionBackToHome(null))
                }
                return Unit
            }
            1 -> {
                // Requires photoState to be Complete, or the cast throws. Only selected files are
                // deleted.
                val completeState = owner.restoredFilesViewModel.photoState.value as ScanningState.Complete
                val list = ArrayList<ItemFile>()
                for (itemFile in completeState.itemFiles) {
                    if (itemFile.selected) list.add(itemFile)
                }
                owner.restoredFilesViewModel.deleteFiles(list, false)
                return Unit
            }
            2 -> {
                // The emitted value is ignored, and any emission forces a reload with true, while
                // onViewReady's first load passes false.
                owner.restoredFilesViewModel.reloadFiles(true)
                return Unit
            }
            3 -> {
                // Receives restoreViewModel.loading: true enables the toolbar delete button at
                // full opacity, and false disables it and dims it to half.
                val isEnabled = value as Boolean
                if (isEnabled) {
                    owner.binding.toolbarLayout.ivRight.alpha = 1.0f
                    owner.binding.toolbarLayout.ivRight.isEnabled = true
                } else {
                    owner.binding.toolbarLayout.ivRight.alpha = 0.5f
                    owner.binding.toolbarLayout.ivRight.isEnabled = false
                }
                return Unit
            }
            4 -> {
                val scanningState = value as ScanningState
                // Idle, Scanning, Progress and Success change nothing, Error shows the rate
                // prompt, and Complete hides the uninstall notice and logs back; any other state
                // throws.
                if (scanningState != ScanningState.Idle) {
                    if (scanningState == ScanningState.Error) {
                        val activity = owner.requireActivity()
                        showRate(activity, 7)
                    } else if (scanningState != ScanningState.Scanning &&
                        scanningState !is ScanningState.Progress &&
                        scanningState !is ScanningState.Success
                    ) {
                        if (scanningState !is ScanningState.Complete) {
                            throw NoWhenBranchMatchedException()
                        }
                        owner.binding.layoutNotUninstall.gone()
                        val activity = owner.requireActivity()
                        logBack(activity)
                    }
                }
                return Unit
            }
            5 -> {
                val uiResource = value as LoadRequest
                // Initial is ignored, and any value that is neither Initial nor
                // DeletedFilesResource throws.
                if (uiResource !is LoadRequest.Initial) {
                    if (uiResource !is DeletedFilesResource) {
                        throw NoWhenBranchMatchedException()
                    }
                    val viewModel = owner.restoredFilesViewModel
                    @Suppress("UNCHECKED_CAST")
                    val deletedFiles = uiResource.data as List<ItemFile>
                    // The cleanup job runs in viewModelScope, so it is tied to the view model
                    // rather than to this view.
                    viewModel.viewModelScope.launch { StartCleanupJob(deletedFiles, viewModel).invoke() }
                    Toast.makeText(
                        owner.requireContext(),
                        owner.getString(R.string.file_is_deleted_done),
                        0
                    ).show()
                    // Like branch 1, this needs photoState to be Complete; loading feeds branch 3,
                    // so the delete button stays enabled only while some file is still selected.
                    val completeState = owner.restoredFilesViewModel.photoState.value as ScanningState.Complete
                    val list = ArrayList<ItemFile>()
                    for (itemFile in completeState.itemFiles) {
                        if (itemFile.selected) list.add(itemFile)
                    }
                    owner.restoreViewModel.setLoading(!list.isEmpty())
                }
                return Unit
            }
            6 -> {
                val uiResource = value as ActionResource
                // These keys get handlers 0 (back to home) and 1 (delete of the selected files).
                owner.registerAction(uiResource, "action_back_in_restored_files", RestoredPagerEventHandler(owner, 0))
                owner.registerAction(uiResource, "action_delete", RestoredPagerEventHandler(owner, 1))
                return Unit
            }
            else -> {
                // Shows the loaded banner in the bottom container under the same key that
                // onScreenEntered loads.
                val uiResource = value as AdLoadResult
                val layoutBannerNative: BannerNativeContainerLayout = owner.binding.layoutBannerNative
                owner.showBanner(layoutBannerNative, uiResource, "anchored_restored_bottom")
                return Unit
            }
        }
    }
}
