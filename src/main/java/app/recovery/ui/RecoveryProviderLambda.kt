/*
 * Supplies values to RecoveryFragment, chosen by caseId. Case 0 sends a back-to-home action
 * carrying OpenSelectScan for the fragment's file type and returns Unit. Cases 1 and 2 return the
 * fragment's grandparent, case 3 the matching ScreenType, and any other id the empty-list message
 * resource.
 */
package app.recovery.ui

import app.featuremain.R
import app.screens.ScreenType
import app.scan.OpenSelectScan
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType
import com.elnetra.featuremain.ui.ScreenAction

class RecoveryProviderLambda(val fragment: RecoveryFragment, val caseId: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (caseId) {
            0 -> {
                fragment.featureMain.value.sendEvent(
                        ScreenAction.ActionBackToHome(
                                OpenSelectScan(fragment.fileType())
                        )
                )
                Unit
            }
            // requireParentFragment throws IllegalStateException when a level has no parent
            // fragment.
            1 -> fragment
                .requireParentFragment()
                .requireParentFragment()
            2 -> fragment
                .requireParentFragment()
                .requireParentFragment()

            3 -> when (fragment.fileType()) {
                PhotoType -> ScreenType.RestoredPhoto
                VideoType -> ScreenType.RestoredVideo
                else -> ScreenType.RestoredOther
            }
            else -> when (fragment.fileType()) {
                // The result is a string resource id, not text.
                PhotoType -> R.string.re_msg_no_photo
                VideoType -> R.string.re_msg_no_video
                else -> R.string.re_msg_no_other_file
            }
        }
    }
}
