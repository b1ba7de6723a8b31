/*
 * Turns ad flow values into ScanCompleteFragment calls, with kind choosing the step. Kind 0 shows
 * loaded anchored ads, and kind 1 watches action results for the OK ad. Kind 2 is the continuation
 * that kind 1 creates: it goes back through the view model and loads the album-bottom anchored ad.
 * Every payload is cast without a check.
 */
package scancomplete

import app.ads.ActionResource
import app.ads.AdLoadResult
import tracking.loadAnchoredAd

class ScanCompleteHandler(
    private val fragment: ScanCompleteFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val it = p1 as AdLoadResult
                fragment.showBannerNative(fragment.binding.layoutBannerNative, it, "anchored_scan_complete")
            }
            1 -> {
                val it = p1 as ActionResource
                fragment.handleActionResource(it, "action_ok_in_scan_complete", ScanCompleteHandler(fragment, 2))
            }
            else -> {
                // The Int value itself is unused; the cast only asserts the payload type before
                // going back.
                p1 as Int
                fragment.viewModel.onBackPressed()
                fragment.adsManager().loadAnchoredAd(
                    fragment.requireActivity(),
                    "anchored_recovery_album_bottom"
                )
            }
        }
    }
}
