/*
 * Routes the detail fragment's single-argument callbacks, with the constructor tag choosing how p1
 * is cast and used. Each branch casts p1 to the type it expects, so a value of another type, or
 * null, throws at the cast. Tag 3 wires the delete ad to tag 6, which stores the file's duration
 * in songPosition and deletes it, and tag 2 later navigates with that songPosition.
 */
package featuremain.ui.detail

import app.ads.AdLoadResult
import app.ads.ActionResource
import app.scan.FilesLoaded
import app.scan.OpenScreenshotRemoverComplete
import app.screen.DeletedFilesResource
import app.screen.LoadRequest
import app.ui.util.gone
import app.ui.util.show
import com.elnetra.featuremain.data.ItemFile
import featuremain.R

internal class DetailUiCallback(private val f: ScreenshotFileDetailFragment, private val tag: Int) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return with(f) {
            when (tag) {
                0 -> {
                    val isZoom = p1 as Boolean
                    // The play/pause button and time row follow the controller's visibility at the
                    // moment of the call.
                    if (binding.playerView.isControllerVisible()) {
                        controllerBinding.imgPlayPause.show()
                        controllerBinding.llControllerTime.show()
                    } else {
                        controllerBinding.imgPlayPause.gone()
                        controllerBinding.llControllerTime.gone()
                    }

                }
                1 -> {
                    val isShowOverlay = p1 as Boolean
                    binding.viewBackground.animate()
                        .alpha(1f)
                        .setDuration(fadeDuration)
                    // Starts the zoom-in set that DetailFunction tag 6 stored; nothing runs while
                    // it is still null.
                    showAnimator?.start()
                }
                2 -> {
                    when (val uiResource = p1 as LoadRequest) {
                        is LoadRequest.Initial -> {

                        }
                        is DeletedFilesResource -> {
                            val state = playbackViewModel.value.audioState.value
                            // The selection is recounted only when the audio state is FilesLoaded;
                            // the navigation below runs either way.
                            if (state is FilesLoaded) {
                                val actionItems =
                                    state.items.filter { it.selected }
                                screenshotViewModel.toggleFirstCheck(actionItems.isNotEmpty())
                                playbackViewModel.value.onFilesDeleted(uiResource.data as List<ItemFile>)
                            }
                            navigate(
                                OpenScreenshotRemoverComplete(
                                    songPosition, true
                                )
                            )
                        }
                    }
                }
                3 -> {
                    val actionResource = p1 as ActionResource
                    // Both keys get the same ActionResource, each with its own follow-up: tag 6
                    // deletes, and tag 7 falls to the else branch and goes back.
                    handleActionAd(
                        actionResource, "action_delete_in_detail", DetailUiCallback(this, 6)
                    )
                    handleActionAd(
                        actionResource, "action_back_in_view_detail", DetailUiCallback(this, 7)
                    )
                }
                4 -> {
                    val adLoadResult = p1 as AdLoadResult
                    showBannerNative(
                        binding.layoutBannerNativeBottom, adLoadResult, "anchored_view_detail_bottom"
                    )
                    showBannerNative(
                        binding.layoutBannerNativeInline, adLoadResult, "anchored_view_detail_screenshot_inline"
                    )
                }
                5 -> {
                    val (width, height) = p1 as Pair<*, *>
                    // Both sides must be positive: (1080, 1920) shows 1080*1920, while (0, 1920)
                    // shows the unknown string.
                    if ((width as Number).toInt() > 0 && (height as Number).toInt() > 0) {
                        binding.tvResolution.text =
                            "$width*$height"
                    } else {
                        binding.tvResolution.text = getString(R.string.all_unknown)
                    }
                }
                6 -> {
                    // songPosition is set before deleting so the navigation in tag 2 carries this
                    // file's duration.
                    songPosition = itemFile.duration
                    playbackViewModel.value.deleteFiles(listOf(itemFile), true)
                }
                else -> {
                    screenshotViewModel.onBack()
                }
            }
        }
    }

}
