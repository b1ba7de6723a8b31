/*
 * Handles one-argument callbacks for a RestoreCompleteFragment, casting the argument to the type
 * each kind expects. Kind 4 registers handlers for three ad placements: the open-restored-files
 * placements lead to kinds 5 and 0, which go home opening the restored flow with the saved state.
 * The exit placement leads to kind 1, which logs an event and goes home with no flow. Kind 2
 * handles back navigation and kind 3 fills the anchored banner.
 */
package app.restore

import app.ads.ActionResource
import app.ads.AdLoadResult
import app.albumdetail.RecoveryAlbumDetailFragment
import app.data.timestamp.Analytics
import app.scan.OpenRestoredFlow
import com.elnetra.featuremain.ui.ScreenAction

/** One-argument callbacks bound to a [RestoreCompleteFragment]; [kind] selects the action. */
class RestoreEventHandler(
    private val owner: RestoreCompleteFragment,
    private val kind: Int
) : kotlin.jvm.functions.Function1<Any?, Unit> {
    override fun invoke(argument: Any?) {
        when (kind) {
            0 -> {
                // The Int cast only checks the argument's type; its value is not used.
                argument as Int
                owner.mainViewModel.value
                    .sendEvent(ScreenAction.ActionBackToHome(OpenRestoredFlow(owner.state)))
            }
            1 -> {
                argument as Int
                Analytics.logEvent(owner.requireAnalyticsContext(), "open_home_from_restored_complete")
                owner.mainViewModel.value
                    .sendEvent(ScreenAction.ActionBackToHome(null))
            }
            2 -> {
                argument as Boolean
                if (owner.isFromDetail2()) {
                    // Coming from the detail screen, S is called on the parent fragment manager
                    // with the album detail class name; otherwise the restore view model handles
                    // back.
                    owner.parentFragmentManager.S(0, RecoveryAlbumDetailFragment::class.java.name)
                } else {
                    owner.restoreViewModel.value.onBackPressed()
                }
            }
            3 -> {
                argument as AdLoadResult
                val binding = owner.getBinding3()
                // Loads the anchored ad into the banner container using the load result and the
                // placement name.
                owner.loadAnchoredAd(binding.layoutBannerNative, argument, "anchored_restored_complete")
            }
            4 -> {
                argument as ActionResource
                owner.observeAction(argument, "action_open_restored_files_in_restore_success_from_detail", RestoreEventHandler(owner, 5))
                owner.observeAction(argument, "action_open_restored_files_in_restore_success", RestoreEventHandler(owner, 0))
                owner.observeAction(argument, "action_accept_exit_in_recovery_list", RestoreEventHandler(owner, 1))
            }
            else -> {
                // Kind 5 and any other unmatched kind do the same as kind 0.
                argument as Int
                owner.mainViewModel.value
                    .sendEvent(ScreenAction.ActionBackToHome(OpenRestoredFlow(owner.state)))
            }
        }
    }
}
