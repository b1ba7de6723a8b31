/*
 * An abstract Dialog whose onCreate fixes the order: title feature, transparent window background,
 * subclass inflation, cancel flags, then subclass view setup.
 */
package base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window

/**
 * A plain dialog with its own layout: on creation it inflates the content ([inflateLayout]), sets
 * whether back and outside taps close it ([isCancelable]) and then sets up its views
 * ([setupViews]), which may therefore use what the inflation bound.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {

    /** Whether back and taps outside the dialog close it. */
    open fun isCancelable(): Boolean = true

    /** Inflates the content and sets it with setContentView. */
    protected abstract fun inflateLayout()

    /** Sizes the window and binds the views, after [inflateLayout]. */
    protected abstract fun setupViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, which is why it runs before
        // inflateLayout; called after content is set, it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The layout draws its own rounded background.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        inflateLayout()
        setCancelable(isCancelable())
        // Both flags come from one value, which matters because canceling on outside touch set to
        // true would also turn cancelable on.
        setCanceledOnTouchOutside(isCancelable())
        setupViews()
    }
}
