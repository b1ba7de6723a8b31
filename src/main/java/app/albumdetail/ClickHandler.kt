/*
 * Handles two click sources on the album detail screen, chosen by caseID: the restore action and
 * the select-all toggle, both working on the fragment's adapter list and view models.
 */
package app.albumdetail

import android.view.View
import app.data.timestamp.Analytics
import app.config.ConfigProvider
import com.elnetra.base.BaseApp
import com.elnetra.featuremain.data.AlbumHeader
import com.elnetra.featuremain.ui.ScreenAction

class ClickHandler(private val fragment: RecoveryAlbumDetailFragment, private val caseID: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when(caseID){
            // Restore click: the toolbar action is disabled first. If IAP should show and
            // BaseApp.iapShown is still false, the click sets the flag and restorePending, opens
            // IAP and returns, leaving AlbumDetailCallback branch 8 to resume the restore.
            // Otherwise it shows the action ad under the key that branch 1 of that callback
            // handles.
            0 ->{
                Analytics.prepareAd(fragment.adManager(), fragment.requireActivity(), "anchored_restored_complete")
                fragment.binding.toolbar.tvRight.isEnabled = false
                Analytics.logEvent(fragment.eventTracker(), "file_restore")
                if ((fragment.appConfig as ConfigProvider).iapManager()
                        .shouldShowIap(fragment.requireContext(), fragment.screenKey())
                ) {
                    if (!BaseApp.iapShown) {
                        BaseApp.iapShown = true
                        fragment.restorePending = true
                        fragment.recoveryViewModel.value.sendAction(ScreenAction.OpenIap)
                        return
                    }
                }
                fragment.adManager().showActionAd(
                    fragment.requireActivity(),
                    "action_restore_file"
                )
            }
            else -> {
                // The state is read before it is flipped. A click from the unselected state
                // selects every item, headers included, while the reported count excludes headers.
                // For example, 2 headers and 8 files report 8.
                val isAllSelected = fragment.binding.ivSelectAll.isSelected
                fragment.binding.ivSelectAll.isSelected = !isAllSelected

                if (!isAllSelected) {
                    fragment.albumDetailAdapter.currentList.forEach { it.isSelected = true }

                    val list = fragment.albumDetailAdapter.currentList.filter { it !is AlbumHeader }
                    fragment.binding.ivSelectAll.isSelected = true
                    fragment.filterViewModel.updateSelection(list.size, true)
                } else {
                    fragment.albumDetailAdapter.currentList.forEach { it.isSelected = false }
                    fragment.binding.ivSelectAll.isSelected = false
                    fragment.filterViewModel.updateSelection(0, false)
                }
            }

        }
    }

}
