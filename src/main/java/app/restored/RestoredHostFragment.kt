/*
 * Hosts the restored-files flow. UI events from the base fragment are cast to RestoredEvent and
 * routed to back navigation, child screens, a delete confirmation or file sharing. Each event is
 * first stored in the view model as the pending event. The target screen is read from the fragment
 * arguments and passed to the settings screen, and a retry reopens that screen.
 */
package app.restored

import androidx.fragment.app.viewModels
import app.dialogs.DeleteConfirmDialog
import app.event.UiEvent
import app.extensions.ActivityExtensions
import app.recovery2.RecoveryFragment
import app.screen.ScreenViewModel
import app.restored.BaseFragment
import app.screens.DialogStyle
import app.screens.FragmentArgumentDelegate
import app.screens.addChildFragment
import app.screens.replaceChildFragment
import app.screens.ScreenType
import com.elnetra.featuremain.R
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RestoredHostFragment : BaseFragment(R.layout.fragment_restored_host) {
    private val viewModel: RestoredHostViewModel by viewModels()

    private val targetScreen: ScreenType by FragmentArgumentDelegate()

    override val screenViewModel: ScreenViewModel
        get() = viewModel

    override val containerId: Int = R.id.restored_host_container

    override fun onEvent(event: UiEvent) {
        // Any event that is not a RestoredEvent throws a ClassCastException here.
        handleEvent(event as RestoredEvent)
    }

    override fun onRetry() {
        handleEvent(RestoredEvent.OpenSettings)
    }

    fun handleEvent(event: RestoredEvent) {
        // The event is stored before dispatch, so it is set even for branches that navigate away.
        viewModel.pendingEvent = event
        when (event) {
            RestoredEvent.Back -> navigateBack()
            // The settings screen is added on top of the current child, whereas a file detail
            // screen replaces it.
            RestoredEvent.OpenSettings -> addChildFragment(RecoveryFragment.newInstance(targetScreen))
            is OpenFileDetail -> replaceChildFragment(
                RestoredFileDetailFragment.newInstance(event.itemFile),
                DialogStyle.DETAIL,
            )
            is ControlsEvent -> {
                DeleteConfirmDialog(requireContext()).apply {
                    cancelable = true
                    // Connectivity is read once, when the dialog is built.
                    isConnected = viewModel.isConnected()
                    onConfirm = {
                        if (event.inDetail) adsManager.showActionAd(requireActivity(), "action_delete_in_detail")
                        else adsManager.showActionAd(requireActivity(), "action_delete")
                    }
                }.show()
            }
            is ShareItemFiles -> {
                // Only the file paths are shared, in list order.
                ActivityExtensions.shareFiles(requireContext(), event.itemFiles.map { it.path })
            }
        }
    }
}
