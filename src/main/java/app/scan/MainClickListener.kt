/*
 * Handles taps on the main screen, with the behaviour chosen by listenerType. The three recovery
 * taps and the restored-file tap share fragment.hasPendingLoad as a gate. The flag is set before
 * acting, a ClearFlagRunnable is posted on the view after debounceMillis, and any tap that finds
 * the flag already set does nothing. The storage-capacity tap is not gated.
 */
package app.scan

import android.view.View
import com.elnetra.featuremain.ui.MainFragment
import com.elnetra.featuremain.ui.ScreenAction
import app.screens.ScreenType
import app.data.timestamp.Analytics
import app.util.isAccessGranted

class MainClickListener(
    private val fragment: MainFragment,
    private val listenerType: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (listenerType) {
            0 -> {
                if (!fragment.hasPendingLoad) {
                    fragment.hasPendingLoad = true
                    Analytics.logEvent(fragment.screenTracker, "open_recovery_photo")
                    fragment.selectPhotoType()
                    v.postDelayed(ClearFlagRunnable(fragment, 1), fragment.debounceMillis)
                }
            }

            1 -> {
                if (!fragment.hasPendingLoad) {
                    fragment.hasPendingLoad = true
                    Analytics.logEvent(fragment.screenTracker, "open_recovery_video")
                    fragment.selectVideoType()
                    v.postDelayed(ClearFlagRunnable(fragment, 2), fragment.debounceMillis)
                }
            }

            2 -> {
                if (!fragment.hasPendingLoad) {
                    fragment.hasPendingLoad = true
                    Analytics.logEvent(fragment.screenTracker, "open_recovery_other")
                    fragment.selectOtherType()
                    v.postDelayed(ClearFlagRunnable(fragment, 3), fragment.debounceMillis)
                }
            }
            3 -> {
                if (!fragment.hasPendingLoad) {
                    fragment.hasPendingLoad = true
                    Analytics.logEvent(fragment.screenTracker, "open_restored_file")
                    // The permission check comes after logging, so the event is recorded even when
                    // only the dialog appears.
                    if (fragment.requireContext().isAccessGranted
                            .not()
                    ) {
                        fragment.resultObserver.showPermissionDialog(ScreenType.RestoredPager)
                    } else {
                        // With access, the restored flow opens on its photo type; without access,
                        // the dialog names the pager type instead.
                        fragment.mainViewModel.sendEvent(OpenRestoredFlow(ScreenType.RestoredPhoto))
                    }
                    // This is posted in both the permission path and the granted path.
                    v.postDelayed(ClearFlagRunnable(fragment, 0), fragment.debounceMillis)
                }
            }

            else -> {
                Analytics.logEvent(fragment.screenTracker, "open_capacity")
                // Access is checked on the activity rather than on the fragment's context. Because
                // this branch has no gate, every tap logs again.
                val hasPermission = fragment.requireActivity().isAccessGranted
                if (hasPermission) {
                    fragment.mainViewModel.sendEvent(ScreenAction.OpenAnalyzeStorage)
                } else {
                    fragment.resultObserver.showPermissionDialog(ScreenType.Analytics)
                }

            }
        }
    }
}
