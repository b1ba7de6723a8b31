package app.dialogs

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.screens.ScreenType
import base.BaseBottomSheet
import databinding.DialogExitAppConfirmBinding
import app.viewbinding.ViewBindingDelegate
import exit.ExitConfirmEventListener
import observer.FlowObserver
import res.R
import tracking.logExitDismissed
import tracking.logExitShown

/**
 * Bottom sheet for confirming app exit, with an ad container.
 */
class ExitConfirmDialog : BaseBottomSheet<DialogExitAppConfirmBinding>(R.layout.dialog_exit_app_confirm, 1) {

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

    override fun observeData() {
        super.observeData()
        // The collector is empty; collection runs only while the lifecycle is at least CREATED.
        FlowObserver.collectWithLifecycle(this, adsManager.adEvents, Lifecycle.State.CREATED) { }
    }

    /**
     * Configures click listeners for cancel and exit buttons in the dialog.
     */
    override fun setupListeners() {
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

    override fun onDialogShown() {
        logExitShown(
            adsManager,
            requireActivity(),
            "anchored_confirm_exit_app"
        )
    }

    override fun onDialogDismissed() {
        // The final false is passed with the same placement name used when the sheet is shown.
        logExitDismissed(
            adsManager,
            requireActivity(),
            "anchored_confirm_exit_app",
            false
        )
    }

}
