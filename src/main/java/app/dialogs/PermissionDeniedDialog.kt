package app.dialogs

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseDialog
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.DialogDeleteConfirmBinding

/**
 * Tells the user that storage access was denied and offers the app's system settings: [onConfirm]
 * runs when the user taps Settings; Cancel, back or a tap outside only close it.
 */
class PermissionDeniedDialog(context: Context) : BaseDialog(context) {

    var binding: DialogDeleteConfirmBinding? = null

    /** Whether back and taps outside close the dialog. */
    @set:JvmName("setCancelableOnTouch")
    var cancelable: Boolean = true

    /** Whether the device was online when the dialog was built. */
    var isConnected: Boolean = false

    var onConfirm: (() -> Unit)? = null

    override fun isCancelable(): Boolean = cancelable

    override fun inflateLayout() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_confirm, null, false)
        binding = DialogDeleteConfirmBinding.bind(view)
        setContentView(view)
    }

    override fun setupViews() {
        val screenWidth = minOf(
            Resources.getSystem().displayMetrics.widthPixels,
            Resources.getSystem().displayMetrics.heightPixels
        )
        window?.setLayout(
            screenWidth - context.resources.getDimensionPixelOffset(R.dimen._48dp),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        val binding = binding!!
        binding.tvTitle.text = context.getString(R.string.permission_denied_title)
        binding.tvMessage.text = context.getString(R.string.permission_denied_message)
        binding.tvDelete.text = context.getString(R.string.permission_denied_settings)
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvDelete.setOnClickListener {
            dismiss()
            onConfirm?.invoke()
        }
    }
}
