package app.dialogs

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import app.screens.ScreenType
import app.screens.BaseBottomSheetFragment
import databinding.DialogExitAppConfirmBinding
import delegate.ViewBindingDelegate
import app.restored.EventDispatchLambda
import app.flow.collectWithLifecycle
import res.R

/**
 * Bottom sheet for confirming app exit, with an ad container.
 */
class ExitConfirmDialog : BaseBottomSheetFragment(R.layout.dialog_exit_app_confirm) {

    /**
     * Runs when the user confirms the exit (the Exit button or Back); Cancel only dismisses.
     */
    @JvmField
    var exitListener: EventDispatchLambda? = null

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
        dialog?.setOnKeyListener(ExitConfirmKeyListener(this))
        // Exit runs the exit listener, then dismisses; Cancel only dismisses.
        binding.tvExit.setOnClickListener(ExitConfirmClickListener(this, 0))
        binding.tvCancel.setOnClickListener(ExitConfirmClickListener(this, 1))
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
