/*
 * Runs one of five fragment actions, picked by actionType, each time it is invoked. The actions
 * either register a result launcher or send screen events to the main view model, and the two
 * file-cleaning screens get an analytics event and a permission check first. Only type 0 returns
 * something other than Unit.
 */
package app.scan

import android.app.Activity
import com.elnetra.featuremain.ui.MainFragment
import com.elnetra.featuremain.ui.ScreenAction
import app.data.timestamp.Analytics
import app.util.isAccessGranted
import app.screens.ScreenType
import androidx.activity.result.contract.ActivityResultContracts

class MainActionHandler(
    private val fragment: MainFragment,
    private val actionType: Int,
) : () -> Any {
    override operator fun invoke(): Any {
        when (actionType) {
            // Type 0 returns the launcher, and it must be invoked while the fragment may still
            // register for results. A RESULT_OK result makes the cleanup view model refresh its
            // URI.
            0 -> return fragment.registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    fragment.cleanupViewModel.refreshUri()
                }
            }

            1 -> fragment.mainViewModel.sendEvent(ScreenAction.OpenIap)
            2 -> {
                Analytics.logEvent(fragment.screenTracker, "open_screenshot_remover")
                // Without access, the permission dialog for this screen is shown and no event is
                // sent.
                if (fragment.requireContext().isAccessGranted.not()) {
                    fragment.resultObserver.showPermissionDialog(ScreenType.ScreenshotRemover)
                } else {
                    // Marks every cleanup file as selected before the remover opens.
                    fragment.cleanupViewModel.files.forEach { it.selected = true }
                    fragment.mainViewModel.sendEvent(ScreenAction.OpenScreenshotRemover)
                }
            }

            3 -> {
                Analytics.logEvent(fragment.screenTracker, "open_duplicate_files")
                if (fragment.requireContext().isAccessGranted.not()) {
                    fragment.resultObserver.showPermissionDialog(ScreenType.Duplicate)
                } else {
                    fragment.mainViewModel.sendEvent(ScreenAction.OpenDuplicateFiles)
                }
            }

            else -> fragment.mainViewModel.sendEvent(ScreenAction.OpenSetting)
        }
        return Unit
    }
}
