/*
 * A delete confirmation that subclasses such as the permission-denied dialog extend, reusing its
 * layout and wiring. inflateLayout stores the binding and setupViews fills it, so setupViews
 * relies on inflateLayout having run. The window width comes from the shorter screen side. The
 * message comes from selectedCount and the confirm text from isDeleteAction.
 */
package app.dialogs

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseDialog
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.DialogDeleteConfirmBinding

/**
 * Asks before files are deleted. [onConfirm] runs when the user taps Delete; nothing is deleted on
 * Cancel, back or a tap outside. [onDismiss] runs whenever the dialog closes, confirmed or not.
 */
open class DeleteConfirmDialog(context: Context) : BaseDialog(context) {

    /**
     * Null until inflateLayout runs; subclasses read it after calling super.setupViews.
     */
    var binding: DialogDeleteConfirmBinding? = null

    /** The files to delete, for the message; 1 or less gives the one-file message. */
    var selectedCount: Int = 1

    /** Whether the confirm button reads Delete (true) or OK. */
    var isDeleteAction: Boolean = true

    /** Whether back and taps outside close the dialog. */
    @set:JvmName("setCancelableOnTouch")
    var cancelable: Boolean = true

    /** Whether the device was online when the dialog was built. */
    var isConnected: Boolean = false

    var onConfirm: (() -> Unit)? = null

    var onDismiss: (() -> Unit)? = null

    override fun isCancelable(): Boolean = cancelable

    override fun inflateLayout() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_confirm, null, false)
        binding = DialogDeleteConfirmBinding.bind(view)
        setContentView(view)
    }

    override fun setupViews() {
        // The width follows the same rule in either orientation: the shorter side minus the margin
        // dimension.
        val screenWidth = minOf(
            Resources.getSystem().displayMetrics.widthPixels,
            Resources.getSystem().displayMetrics.heightPixels
        )
        window?.setLayout(
            screenWidth - context.resources.getDimensionPixelOffset(R.dimen._48dp),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Set in setupViews, this replaces any dismiss listener set on the dialog earlier.
        setOnDismissListener { onDismiss?.invoke() }
        val binding = binding!!
        // Example: 3 gives the plural message with 3 filled in; 1, 0 or a negative count give the
        // one-file message.
        binding.tvMessage.text = if (selectedCount > 1) {
            context.getString(R.string.delete_confirm_message, selectedCount)
        } else {
            context.getString(R.string.delete_confirm_message_one)
        }
        binding.tvDelete.text = context.getString(if (isDeleteAction) R.string.all_delete else R.string.all_ok)
        binding.tvCancel.setOnClickListener { dismiss() }
        // Dismissed first, so onDismiss has run when the confirmed action starts.
        binding.tvDelete.setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
    }
}
