/*
 * Serves as a one-argument callback for the file detail fragment, where index picks both the
 * expected argument type and the action. The actions are continuing a delete scan, going back,
 * syncing controller visibility, starting the photo show animation, handling deleted-file results,
 * routing an ad result, placing banners, or showing the resolution. Each branch casts arg first,
 * so an argument of the wrong type throws ClassCastException.
 */
package featuremain.filedetail

import app.ads.ActionResource
import app.ads.AdLoadResult
import app.scan.FileScanViewModel
import app.scan.OpenDuplicateFileComplete
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import app.ui.util.gone
import app.ui.util.show
import album.FilesLoaded
import com.elnetra.featuremain.ui.FeatureMainViewModel
import featuremain.R

internal class DetailFunction1(
    val fragment: FileDetailFragment,
    val index: Int,
) : (Any) -> Unit {
    override fun invoke(arg: Any) = when (index) {
        0 -> {
            arg as Int
            // The Int argument is not used. playbackPosition is set to the item's duration before
            // the single item is scanned, and index 4 later sends that position in
            // OpenDuplicateFileComplete.
            fragment.playbackPosition = fragment.itemFile.duration
            (fragment.playerViewModel.value as FileScanViewModel).startPathScan(listOf(fragment.itemFile), true)
            Unit
        }

        1 -> {
            arg as Int
            (fragment.sharedViewModel.value as FeatureMainViewModel).onBackPressed()
            Unit
        }

        2 -> {
            arg as Boolean
            // The Boolean argument is only cast, and visibility follows playerView.isShowing.
            if (fragment.binding.playerView.isShowing) {
                fragment.controllerBinding.imgPlayPause.show()
                fragment.controllerBinding.llControllerTime.show()
            } else {
                fragment.controllerBinding.imgPlayPause.gone()
                fragment.controllerBinding.llControllerTime.gone()
            }
            Unit
        }

        3 -> {
            arg as Boolean
            // Runs once the photo has loaded: it fades in the background and starts the show
            // animator built by DetailFunction0 index 1. If no animator was built, nothing starts.
            fragment.binding.viewBackground.animate().alpha(1f).setDuration(fragment.animationDuration)
            fragment.showAnimator?.start()
            Unit
        }

        4 -> {
            val resource = arg as LoadRequest
            when (resource) {
                is LoadRequest.Initial -> {}
                is DeletedFilesResource -> {
                    val videos = (fragment.playerViewModel.value as FileScanViewModel).videoState.value
                    if (videos is FilesLoaded) {
                        // True when at least one loaded file is selected; for example, selections
                        // [false, true] give true.
                        val selectedItemsCount = videos.files.filter { it.selected }.count() > 0
                        (fragment.sharedViewModel.value as FeatureMainViewModel).toggleFirstCheck(selectedItemsCount)
                        (fragment.playerViewModel.value as FileScanViewModel).refresh(resource.files)
                    }
                    // Sent for every DeletedFilesResource, even when the video state is not
                    // FilesLoaded.
                    fragment.dispatchEvent(OpenDuplicateFileComplete(fragment.playbackPosition, resetPlayer = true))
                    Unit
                }
            }
        }

        5 -> {
            val result = arg as AdLoadResult
            // The same result is passed with both action keys. Index 0 continues the delete, and
            // index 1 goes back.
            fragment.handleActionResult(result, "action_delete_in_detail", DetailFunction1(fragment, 0))
            fragment.handleActionResult(result, "action_back_in_view_detail", DetailFunction1(fragment, 1))
            Unit
        }

        6 -> {
            val action = arg as ActionResource
            val fragment = fragment
            val banner0 = fragment.binding.layoutBannerNativeBottom
            val anchored0 = "anchored_view_detail_bottom"
            fragment.showAnchoredBanner(banner0, action, anchored0)
            val banner1 = fragment.binding.layoutBannerNativeInline
            val anchored1 = "anchored_view_detail_duplicate_inline"
            fragment.showAnchoredBanner(banner1, action, anchored1)
            Unit
        }

        else -> {
            val sizePair = arg as Pair<Int, Int>
            // Both sides must be positive: Pair(1920, 1080) shows "1920*1080", while Pair(0, 1080)
            // shows the unknown text.
            if (sizePair.first > 0 && sizePair.second > 0) {
                fragment.binding.tvResolution.text = "${sizePair.first}*${sizePair.second}"
            } else {
                // res:all_unknown
                fragment.binding.tvResolution.text = fragment.getString(R.string.all_unknown)
            }
            Unit
        }
    }
}
