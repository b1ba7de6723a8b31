/*
 * A bottom sheet whose layout is passed to the constructor. Once its view exists, it fills the
 * explanation with the app name and forwards the button tap to callback.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import app.pelrator.PressEffect
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import databinding.DialogRequestStoragePermissionBinding
import res.R

/**
 * Shown instead of the system prompt once storage access was refused twice (Android 10 and
 * older): it says why the app needs access, and its button runs [callback], which sends the user to
 * the app's settings page and closes the sheet.
 */
class RationaleSheet : BottomSheetDialogFragment(R.layout.dialog_request_storage_permission) {

    /**
     * Closing the sheet is left to callback; the tap itself only invokes it, and a null callback
     * makes the button do nothing.
     */
    var callback: (() -> Any?)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = DialogRequestStoragePermissionBinding.bind(view)
        binding.textView.text = getString(R.string.storage_per_des, getString(R.string.app_name))
        PressEffect.attach(binding.button).bindClickListener { callback?.invoke() }
    }
}
