/*
 * Routes clicks on a RestoreCompleteFragment by kind. Kinds 0 and 2 both continue. Kind 1 logs
 * analytics, sets the restored-file screen state and shows an action ad. Any other kind opens a
 * cancelable confirm dialog. The ad placement names used here are the ones RestoreEventHandler
 * kind 4 observes.
 */
package app.restore

import android.view.View
import app.data.timestamp.Analytics
import app.dialogs.ConfirmDialog
import app.screens.ScreenType
import com.elnetra.featuremain.data.FileType
import com.elnetra.featuremain.data.OtherType
import com.elnetra.featuremain.data.PhotoType
import com.elnetra.featuremain.data.VideoType

/** Click handlers of a [RestoreCompleteFragment]; [kind] selects the action. */
class RestoreClickListener(
    private val owner: RestoreCompleteFragment,
    private val kind: Int
) : android.view.View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> owner.onContinueClicked()
            1 -> {
                Analytics.logEvent(owner.requireAnalyticsContext(), "restore_complete_view_file")
                // Reads the file type through the fragment's delegated property and casts it to
                // FileType.
                val type = owner.fileTypeValue.getValue(owner, RestoreCompleteFragment.properties[2]) as FileType
                // Photo, video and other types map to their own screens, and any other FileType
                // falls back to RestoredPhoto; the state is set before the ad so the later
                // OpenRestoredFlow event carries it.
                owner.state = (if (type is PhotoType) ScreenType.RestoredPhoto else if (type is VideoType) ScreenType.RestoredVideo else if (type is OtherType) ScreenType.RestoredOther else ScreenType.RestoredPhoto)
                // The detail-origin placement is observed apart from the plain one, with its own
                // handler in RestoreEventHandler.
                if (owner.isFromDetail2()) {
                    owner.getAdsManager()
                        .showActionAd(owner.requireActivity(), "action_open_restored_files_in_restore_success_from_detail")
                } else {
                    owner.getAdsManager()
                        .showActionAd(owner.requireActivity(), "action_open_restored_files_in_restore_success")
                }
            }
            2 -> owner.onContinueClicked()
            else -> {
                val context = owner.requireContext()
                ConfirmDialog(context).apply {
                    cancelable = true
                    title = owner.mainViewModel.value.getTitle()
                    // Confirming runs RecoveryFragmentAction kind 1, which shows the exit ad only
                    // if the fragment is still attached.
                    onConfirm = RecoveryFragmentAction(owner, 1)
                }.show()
            }
        }
    }
}
