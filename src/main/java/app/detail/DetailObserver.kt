/*
 * Reacts to observed values on the detail screen, choosing the reaction by the observerId fixed at
 * construction. The argument is cast to the type each id expects, so a mismatched value throws
 * ClassCastException. Ids 0 and 1 are the follow-ups that id 5 passes to handleAdAction for the
 * delete and back ad keys. Id 4 finishes a delete by removing the files and navigating back.
 */
package app.detail

import app.ads.ActionResource
import app.ads.AdLoadResult
import app.scan.ScanFile
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import app.ui.util.gone
import app.ui.util.show
import com.elnetra.featuremain.R
import kotlin.jvm.functions.Function1

class DetailObserver(
    private val fragment: ScreenshotFileDetailFragment,
    private val observerId: Int,
) : Function1<Any, Any> {
    override fun invoke(it: Any): Any = when (observerId) {
        0 -> {
            fragment.playerViewModel.deleteFiles(listOf(fragment.itemFile), true)
            Unit
        }
        1 -> {
            fragment.featureViewModel.navigateBack()
            Unit
        }
        2 -> {
            if (fragment.binding.playerView.isControllerVisible()) {
                fragment.controllerBinding.imgPlayPause.show()
                fragment.controllerBinding.llControllerTime.show()
            } else {
                fragment.controllerBinding.imgPlayPause.gone()
                fragment.controllerBinding.llControllerTime.gone()
            }
        }
        3 -> {
            fragment.binding.viewBackground.animate().alpha(1f).setDuration(fragment.animationDuration)
            // Starts the zoom set that DetailFragmentAction id 3 stores; that action starts the
            // set itself only for videos.
            fragment.showAnimator?.start()
            Unit
        }
        4 -> {
            // Initial carries nothing to apply, so only DeletedFilesResource acts.
            when (val uiResource = it as LoadRequest) {
                is LoadRequest.Initial -> Unit
                is DeletedFilesResource -> {
                    @Suppress("UNCHECKED_CAST")
                    val itemFiles = uiResource.data as List<ScanFile>
                    fragment.featureViewModel.removeItemFiles(itemFiles)
                    fragment.featureViewModel.navigateBack()
                }
            }
            Unit
        }
        5 -> {
            val uiResource = it as ActionResource
            // Each call pairs one ad key with the follow-up observer for that action.
            fragment.handleAdAction(uiResource, "action_delete_in_detail", DetailObserver(fragment, 0))
            fragment.handleAdAction(uiResource, "action_back_in_view_detail", DetailObserver(fragment, 1))
            Unit
        }
        6 -> {
            val uiResource = it as AdLoadResult
            fragment.showBannerNative(fragment.binding.layoutBannerNativeBottom, uiResource, "anchored_view_detail_bottom")
            fragment.showBannerNative(fragment.binding.layoutBannerNativeInline, uiResource, "anchored_view_detail_inline")
            Unit
        }
        else -> {
            val pair = it as Pair<*, *>
            val first = pair.first as Int
            val second = pair.second as Int
            // If either side is zero or negative, the unknown text is shown; for example, (1920,
            // 1080) shows "1920*1080" and (0, 1080) shows all_unknown.
            if (first <= 0 || second <= 0) {
                fragment.binding.tvResolution.setText(fragment.getString(R.string.all_unknown))
            } else {
                fragment.binding.tvResolution.text = "${pair.first}*${pair.second}"
            }
        }
    }
}
