package app.dialogs

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.screens.ScreenType
import app.screens.BaseBottomSheetFragment
import databinding.DialogExitAppConfirmBinding
import app.viewbinding.ViewBindingDelegate
import exit.ExitConfirmEventListener
import app.flow.collectWithLifecycle
import res.R

/**
 * Bottom sheet for confirming app exit, with an ad container.
 */
class ExitConfirmDialog : BaseBottomSheetFragment(R.layout.dialog_exit_app_confirm) {

    /**
     * Event listener for exit confirmation dialog.
     * Used to notify parent components when the user confirms or cancels exit.
     */
    var eventListener: ExitConfirmEventListener? = null

    override val binding by ViewBindingDelegate { fragment: Fragment ->
        DialogExitAppConfirmBinding.bind(fragment.requireView())
    }

    init {
        // This local value is unused.
        val screenType = ScreenType.SPLASH
    }

    override fun observeState() {
        super.observeState()
        // The collector is empty; collection runs only while the lifecycle is at least CREATED.
        collectWithLifecycle(adsManager.adActions, Lifecycle.State.CREATED) { }
    }

    /**
     * Configures click listeners for cancel and exit buttons in the dialog.
     */
    override fun setUp() {
        dialog?.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK){
                if(event?.action==KeyEvent.ACTION_UP){
                    eventListener?.onExitApp()
                    true
                }else{
                    true
                }
            }else{
                false
            }
        }
        binding.tvExit.setOnClickListener {
            // Exit does not dismiss here; the listener decides what follows.
            eventListener?.onExitApp()
        }
        binding.tvCancel.setOnClickListener {
            // State loss is allowed so cancel works even after onSaveInstanceState.
            dismissAllowingStateLoss()
            eventListener?.onCancel()
        }
    }

    override fun onFullScreenChanged() {
        adsManager.loadAnchoredAd(
            requireActivity(),
            "anchored_confirm_exit_app"
        )
    }

    override fun onSheetDismissed() {
        // The same placement name as when the sheet is shown.
        adsManager.hideAnchoredAd(
            requireActivity(),
            "anchored_confirm_exit_app"
        )
    }

}
