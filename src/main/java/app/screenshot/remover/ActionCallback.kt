/*
 * Turns values from the completion screen's ad flows into fragment calls, and its kind picks what
 * it does: 0 shows anchored-ad load results, 1 passes action-ad events on with a kind-2 callback,
 * and any other kind treats the value as an Int and leaves the screen.
 */
package app.screenshot.remover

import app.ads.ActionResource
import app.ads.AdLoadResult
import com.elnetra.featuremain.ui.ScreenAction

class ActionCallback(
    private val fragment: ScreenshotRemoverCompleteFragment,
    private val kind: Int,
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val uiResource = p1 as AdLoadResult
                fragment.showBannerNative(fragment.binding.layoutBannerNative, uiResource, "anchored_duplicate_complete")
                return Unit
            }
            1 -> {
                val uiResource = p1 as ActionResource
                // showAction runs this kind-2 callback only when the action ad for this place has
                // been dismissed.
                fragment.showAction(uiResource, "action_back_in_duplicate_files_complete", ActionCallback(fragment, 2))
                return Unit
            }
            else -> {
                // Throws ClassCastException if the value is not an Int; showAction passes 0.
                p1 as Int
                // backToHome wins over isFromDetail; with neither set, the view model goes back.
                if (fragment.backToHome) {
                    fragment.viewModel.sendEvent(
                        ScreenAction.ActionBackToHome(null)
                    )
                } else {
                    if (fragment.isFromDetail) {
                        fragment.viewModel.sendEvent(
                            ScreenAction.ActionBackToDuplicateFiles()
                        )
                    } else {
                        fragment.viewModel.onBackPressed()
                    }
                }
                return Unit
            }
        }
    }
}
