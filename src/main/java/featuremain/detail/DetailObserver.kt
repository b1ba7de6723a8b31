/*
 * Reacts to values from the detail screen's observed sources, with a fixed index choosing how the
 * value is cast and handled. Branches 0 to 3 ignore the value and act on the fragment: they delete
 * the item, go back, sync controller widgets, or fade in and start the stored show animator. The
 * others cast the value to a load result, an action resource, an ad result, or a width/height
 * pair, and update the screen. Branch 5 registers branches 0 and 1 as handlers for two named
 * actions, so delete and back route back through this class.
 */
package featuremain.detail

import android.widget.Toast
import app.ads.ActionResource
import app.ads.AdLoadResult
import com.elnetra.featuremain.data.ItemFile
import com.elnetra.featuremain.ui.FeatureMainViewModel
import com.elnetra.featuremain.ui.ScreenAction
import resources.R
import app.restored.RestoredHostViewModel
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import app.scan.FileScanViewModel
import state.FilesLoaded
import app.ui.util.gone
import app.ui.util.show

class DetailObserver(
    private val fragment: RestoredFileDetailFragment,
    private val index: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> with(RestoredFileDetailFragment) {
                (fragment.actionViewModel.value as FileScanViewModel).deleteFiles(listOf(fragment.itemFile), true)
            }

            // Runs as the back action bound below. It sends a rate-app event with false and then
            // goes back on the host screen.
            1 -> {
                val status = fragment.fileViewModel.value as FeatureMainViewModel
                status.sendEvent(ScreenAction.RateApp(false))
                (fragment.statusViewModel.value as RestoredHostViewModel).onBackPressed()
            }

            // The play/pause and time widgets follow the controller's visibility at the moment
            // this runs.
            2 -> with(RestoredFileDetailFragment) {
                if (fragment.binding.playerControls.isControllerVisible) {
                    fragment.controllerBinding.imgPlayPause.show()
                    fragment.controllerBinding.llControllerTime.show()
                } else {
                    fragment.controllerBinding.imgPlayPause.gone()
                    fragment.controllerBinding.llControllerTime.gone()
                }
            }

            3 -> with(RestoredFileDetailFragment) {
                // If DetailActions branch 5 has not stored a showAnimator yet, only the fade
                // happens.
                fragment.binding.mediaContainer.animate().alpha(1f).setDuration(fragment.animDuration)
                fragment.showAnimator?.start()
            }
            // Once the deletion result arrives, refresh the file list and close the screen
            4 -> with(RestoredFileDetailFragment) {
                // Initial is ignored, and because this when is a statement, any other LoadRequest
                // subtype also does nothing.
                when (val uiResource = value as LoadRequest) {
                    is LoadRequest.Initial -> {}
                    is DeletedFilesResource -> {
                        // Loading is turned on only when selected items remain in the loaded list;
                        // if photoState is not FilesLoaded, neither loading nor onFilesDeleted
                        // runs, but the toast and back navigation still do.
                        val filesState = (fragment.actionViewModel.value as FileScanViewModel).photoState.value
                        if (filesState is FilesLoaded) {
                            val selectedCount = filesState.files.filter { (it as ItemFile).selected }.size
                            (fragment.statusViewModel.value as RestoredHostViewModel).setLoading(selectedCount > 0)
                            (fragment.actionViewModel.value as FileScanViewModel).onFilesDeleted(uiResource.files)
                        }
                        Toast.makeText(
                            fragment.requireContext(),
                            fragment.getString(R.string.file_is_deleted_done),
                            Toast.LENGTH_SHORT
                        ).show()
                        fragment.onBackPressed()
                    }
                }
            }

            5 -> with(RestoredFileDetailFragment) {
                val actionResource = value as ActionResource
                // Each key names an action inside actionResource, and the handler is a new
                // observer for this class's index 0 or 1.
                fragment.bindAction(actionResource, "action_delete_in_detail", DetailObserver(fragment, 0))
                fragment.bindAction(actionResource, "action_back_in_view_detail", DetailObserver(fragment, 1))
            }

            6 -> with(RestoredFileDetailFragment) {
                val adResource = value as AdLoadResult
                // The same ad result is bound to the bottom and inline containers under two
                // different placement keys.
                fragment.bindBanner(fragment.binding.layoutBannerNativeBottom, adResource, "anchored_view_detail_bottom")
                fragment.bindBanner(fragment.binding.layoutBannerNativeInline, adResource, "anchored_view_detail_screenshot_inline")
            }

            else -> with(RestoredFileDetailFragment) {
                // Expects a Pair of Ints, and any other type makes a cast throw; e.g. (1920, 1080)
                // shows "1920*1080", while (0, 1080) shows the unknown string.
                val (ws, hs) = value as Pair<*, *>
                if (ws as Int > 0 && hs as Int > 0) {
                    fragment.binding.titleView.text = "$ws*$hs"
                } else fragment.binding.titleView.text = fragment.getString(R.string.all_unknown)
            }
        }
    }
}
