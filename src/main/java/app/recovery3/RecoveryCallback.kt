/*
 * Handles one callback of RecoveryAlbumFragment, chosen by its kind number, and casts the untyped
 * argument to the type that kind expects. Kind 6 registers three more instances of this class,
 * with kinds 2, 3 and 4, as named actions on an ActionResource, so those kinds run when their
 * actions fire. Kinds 0, 1 and 5 react to boolean and ScanState values. Any other kind shows a
 * banner ad from an AdLoadResult. An argument of the wrong type throws ClassCastException at the
 * cast.
 */
package app.recovery3

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.ads.ActionResource
import app.ads.AdLoadResult
import app.recovery2.OpenAlbumDetail
import app.scanning.EmptyScan
import app.scanning.FileAction
import app.scanning.ScanFailure
import app.scanning.ScanProgress
import app.scanning.ScanState
import com.elnetra.featuremain.data.AlbumType
import kotlinx.coroutines.launch

internal class RecoveryCallback(private val fragment: RecoveryAlbumFragment,
                                private val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?): Unit {
        when (kind) {
            0 -> {
                // The flag is cast but not read, so either value refreshes the screen state.
                val it = p1 as Boolean
                fragment.refreshScreenState()
            }

            1 -> {
                val it = p1 as Boolean
                // Only true refreshes; false does nothing. loadAlbums runs in the main view
                // model's scope, not the fragment's.
                if (it) {
                    with(fragment) {
                        trackScreenActions()
                        recoveryViewModel.refresh()
                        val viewModel = mainViewModel
                        viewModel.viewModelScope.launch {
                            viewModel.loadAlbums()
                        }
                    }
                }
            }

            2 -> {
                // The Int is never used, but the cast still throws if the argument is not an Int.
                p1 as Int
                fragment.startScan()
            }

            3 -> {
                p1 as Int
                // Cleared before handleBackPress runs, so that call sees it as false.
                fragment.reopenFromPermission = false
                fragment.handleBackPress()
            }

            4 -> {
                p1 as Int
                // The first album of type All or Other gets its items unselected
                val allAlbum = fragment.recoveryAlbumAdapter2.currentList.firstOrNull {
                    it.albumType == AlbumType.All || it.albumType == AlbumType.Other
                }
                allAlbum?.items?.forEach { item ->
                    item.selected = false
                }
                fragment.childViewModel.setItemChecked(0, false)
                // If no album is selected, a toast reports the failure and no detail event is
                // sent.
                fragment.childViewModel.selectedAlbum?.let {
                    fragment.childViewModel.sendEvent(OpenAlbumDetail(it))
                } ?: run {
                    Toast
                        .makeText(
                            fragment.requireContext(),
                            "Open album failed, please try again!",
                            Toast.LENGTH_SHORT,
                        )
                        .show()
                }
            }

            5 -> {
                // A state that matches none of these branches is ignored.
                when (val state = p1 as ScanState) {
                    is ScanState.FolderSelected -> fragment.handleFolderSelected(state)
                    is ScanState.ItemSelected -> fragment.handleItemSelected(state)
                    is ScanState.Initial -> fragment.handleInitialState(state)
                    is ScanFailure -> fragment.handleScanFailure(state)
                    is ScanProgress -> fragment.handleScanProgress(state)
                    is FileAction -> fragment.handleFileAction(state)
                    is EmptyScan -> fragment.handleEmptyState(state)
                }
            }

            6 -> {
                val result = p1 as ActionResource
                with(fragment) {
                    // Each action name is bound to a new callback of kind 2, 3 or 4 on the same
                    // fragment.
                    registerAction(
                        result,
                        "action_scan_recovery_file",
                        RecoveryCallback(fragment, 2),
                    )
                    registerAction(
                        result,
                        "action_accept_exit_in_recovery_list",
                        RecoveryCallback(fragment, 3),
                    )
                    registerAction(
                        result,
                        "action_view_album",
                        RecoveryCallback(fragment, 4),
                    )
                }
            }

            else -> {
                // Every kind outside 0 to 6 lands here. For example, kind 7 shows the ad in
                // layoutBannerNative.
                val it = p1 as AdLoadResult
                fragment.showBannerAd(
                    fragment.binding.layoutBannerNative,
                    it,
                    "anchored_recovery_album_bottom",
                )
            }
        }
    }
}
