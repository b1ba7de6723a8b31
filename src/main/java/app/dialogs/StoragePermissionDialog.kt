package app.dialogs

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import app.pelrator.PressEffect
import base.BaseDialog
import databinding.DialogRequestStoragePermissionBinding
import scancomplete.ClickDispatcher
import res.R

/**
 * A modal dialog for requesting storage permission.
 *
 * This dialog:
 * - Explains why the app needs storage permission.
 * - Adapts its width based on screen size.
 * - Supports animated button feedback via [PressEffect].
 */
class StoragePermissionDialog(context: Context) : BaseDialog(context) {

    /** Runs when the user allows: the caller opens the permission screen. */
    var onGrant: (() -> Unit)? = null

    var binding: DialogRequestStoragePermissionBinding? = null

    /**
     * Back press and outside taps may close this dialog.
     */
    override fun isCancelable(): Boolean = true

    /**
     * Inflate the custom layout for the dialog.
     */
    public override fun inflateLayout() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_request_storage_permission, null, false)
        // The binding stays null until this runs, so setupViews must come after inflation.
        binding = DialogRequestStoragePermissionBinding.bind(view)
        setContentView(view)
    }

    /**
     * Configure views inside the dialog, including window size and click behavior.
     */
    override fun setupViews() {
        // Calculate dialog width based on screen width and padding
        val screenWidth = minOf(
            Resources.getSystem().displayMetrics.widthPixels,
            Resources.getSystem().displayMetrics.heightPixels
        )
        val horizontalPadding = context.resources.getDimensionPixelOffset(R.dimen._48dp)
        // Using the shorter screen side keeps the width the same in portrait and landscape; the
        // padding is taken once from the total, so about 24dp remains on each side.
        val dialogWidth = screenWidth - horizontalPadding

        // Apply width, keep default height
        window?.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Apply press animation + click action on the "Allow" button: onGrant, then dismiss
        PressEffect
            .attach(binding!!.button)
            .bindClickListener(ClickDispatcher(this, 10))

        // Description text includes the app name
        binding!!.textView.text = context.getString(R.string.storage_per_des, context.getString(R.string.app_name))
    }

}
