/*
 * Routes callbacks from the file detail screen to FileDetailFragment and its view models. The kind
 * fixed at construction picks one branch for every call. Kinds 0, 8 and 9 act on the single
 * current file, 1 and 2 update controller and content views, 3 and 4 react to delete and restore
 * results, and 6 and 7 fill ad and resolution views. Any other kind goes back through the recovery
 * view model. Kind 5 builds new handlers of kinds 8, 9 and 10 and passes them to
 * handleActionResource, so one ActionResource can lead back into this class.
 */
package app.player

import android.widget.Toast
import androidx.lifecycle.viewModelScope
import app.ads.ActionResource
import app.ads.AdLoadResult
import app.recovery2.ShowRestoreCompleteFromDetail
import app.recovery2.UpdateProgress
import app.res.R
import app.restore.RestoreDone
import app.restore.RestoreProgress
import app.restore.RestoreState
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import app.ui.util.gone
import app.ui.util.show
import kotlinx.coroutines.launch

/** Callbacks of the file detail screen, selected by [kind]. */
class DetailActionHandler(private val fragment: FileDetailFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The value is only type-checked: a null or non-Boolean argument throws here,
                // before the restore starts.
                value as Boolean
                fragment.getFileViewModel().restoreFiles(fragment.fileType, listOf(fragment.getCurrentFile()), true)
            }

            1 -> {
                value as Boolean
                // The play/pause and time views follow the controller's visibility at the moment
                // of the call, not the Boolean passed in.
                if (fragment.getBinding().playerView.isControllerVisible()) {
                    fragment.getControllerBinding().imgPlayPause.show()
                    fragment.getControllerBinding().llControllerTime.show()
                } else {
                    fragment.getControllerBinding().imgPlayPause.gone()
                    fragment.getControllerBinding().llControllerTime.gone()
                }
            }

            2 -> {
                value as Boolean
                // The view property animation starts on its own, while controlsAnimator is started
                // only if it is non-null.
                fragment.getBinding().layoutContent.animate().alpha(1.0f).setDuration(fragment.fadeDuration)
                fragment.controlsAnimator?.start()
            }

            3 -> {
                val uiResource = value as LoadRequest
                when (uiResource) {
                    is LoadRequest.Loading -> Unit
                    is DeletedFilesResource -> {
                        // Loading does nothing, and only DeletedFilesResource reacts. In that
                        // order, it hides progress, reports the files, shows a toast and pops this
                        // screen off the back stack.
                        fragment.hideProgress()
                        @Suppress("UNCHECKED_CAST")
                        val deletedFiles = uiResource.data as List<Nothing>
                        fragment.getFileViewModel().onFilesDeleted(deletedFiles)
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.file_is_deleted_done),
                            Toast.LENGTH_SHORT
                        ).show()
                        fragment.parentFragmentManager.popBackStack()
                    }
                }
            }

            4 -> {
                when (val restoreState = value as RestoreState) {
                    is RestoreProgress -> {
                        fragment.getRecoveryViewModel().sendEvent(UpdateProgress(restoreState.progress))
                    }

                    is RestoreDone -> {
                        fragment.hideProgress()
                        val mainViewModel = fragment.mainViewModel
                        // reloadData runs in a new coroutine, so the lines below run without
                        // waiting for it to finish.
                        mainViewModel.viewModelScope.launch { mainViewModel.reloadData() }
                        // Restored files are passed to onFilesDeleted, the same call the delete
                        // branch uses.
                        fragment.getFileViewModel().onFilesDeleted(restoreState.files)
                        fragment.getRecoveryViewModel().sendEvent(ShowRestoreCompleteFromDetail(fragment.fileType))
                    }
                }
            }

            5 -> {
                val uiResource = value as ActionResource
                // Each call gets a fresh handler. Kind 10 has no branch of its own and falls to
                // the else branch.
                fragment.handleActionResource(uiResource, "action_restore_file_in_detail", DetailActionHandler(fragment, 8))
                fragment.handleActionResource(uiResource, "action_delete_in_detail", DetailActionHandler(fragment, 9))
                fragment.handleActionResource(uiResource, "action_back_in_view_detail", DetailActionHandler(fragment, 10))
            }

            6 -> {
                val adResult = value as AdLoadResult
                fragment.bindAnchoredAd(fragment.getBinding().layoutBannerNativeBottom, adResult, "anchored_view_detail_bottom")
                fragment.bindAnchoredAd(fragment.getBinding().layoutBannerNativeInline, adResult, "anchored_view_detail_inline")
            }

            7 -> {
                @Suppress("UNCHECKED_CAST")
                val pair = value as Pair<Int, Int>
                // Both sides must be positive: (1920, 1080) shows "1920*1080", while (0, 1080) or
                // (-1, 720) shows the unknown text.
                if (pair.first > 0 && pair.second > 0) {
                    fragment.getBinding().tvResolution.setText("${pair.first}*${pair.second}")
                } else {
                    fragment.getBinding().tvResolution.setText(fragment.getString(R.string.all_unknown))
                }
            }

            8 -> {
                value as Int
                fragment.getFileViewModel().restoreFiles(fragment.fileType, listOf(fragment.getCurrentFile()), true)
            }

            9 -> {
                value as Int
                fragment.getFileViewModel().deleteFiles(listOf(fragment.getCurrentFile()), true)
            }

            else -> {
                // Reached by kind 10 and by any kind below 0 or above 9.
                value as Int
                fragment.getRecoveryViewModel().onBackPressed()
            }
        }
    }
}
