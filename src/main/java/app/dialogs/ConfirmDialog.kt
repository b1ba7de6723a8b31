/*
 * A one-button confirmation built on BaseDialog that reuses the delete-confirm layout with its
 * message line hidden. inflateLayout binds the layout and stores the binding, and setupViews then
 * sizes the window and wires the buttons. setupViews reads that binding, so it depends on
 * inflateLayout having run first. title and onConfirm are read in setupViews, so they must be set
 * before it runs.
 */
package app.dialogs

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import base.BaseDialog
import com.elnetra.featuremain.R
import com.elnetra.featuremain.databinding.DialogDeleteConfirmBinding
import app.ui.util.gone

/**
 * Asks the user to confirm an action under [title] (the restore-complete screen's Home: leave the
 * recovery flow). [onConfirm] runs when the user taps OK; Cancel, back or a tap outside only close it.
 */
class ConfirmDialog(context: Context) : BaseDialog(context) {

    /**
     * Null until inflateLayout runs.
     */
    var binding: DialogDeleteConfirmBinding? = null

    /** Whether back and taps outside close the dialog. */
    @set:JvmName("setCancelableOnTouch")
    var cancelable: Boolean = true

    /** The question asked (a string resource). */
    @set:JvmName("setTitleRes")
    var title: Int = R.string.all_ok

    /** Runs on OK (a kotlin.jvm.functions.Function0, as the screens' handler classes are). */
    var onConfirm: kotlin.jvm.functions.Function0<out Any?>? = null

    override fun isCancelable(): Boolean = cancelable

    override fun inflateLayout() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_confirm, null, false)
        binding = DialogDeleteConfirmBinding.bind(view)
        setContentView(view)
    }

    override fun setupViews() {
        // Uses the shorter screen side, so the width is the same in portrait and landscape.
        // Example: on a 1080x2400 screen with a margin dimension of 144 px, the width is 936 px.
        val screenWidth = minOf(
            Resources.getSystem().displayMetrics.widthPixels,
            Resources.getSystem().displayMetrics.heightPixels
        )
        window?.setLayout(
            screenWidth - context.resources.getDimensionPixelOffset(R.dimen._48dp),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Throws if inflateLayout has not run.
        val binding = binding!!
        binding.tvTitle.text = context.getString(title)
        // The title alone carries the question; the layout's message line is hidden.
        binding.tvMessage.gone()
        binding.tvDelete.text = context.getString(R.string.all_ok)
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvDelete.setOnClickListener {
            // The dialog closes before onConfirm runs, so the action starts with it already gone;
            // a null onConfirm only closes it.
            dismiss()
            onConfirm?.invoke()
        }
    }
}
