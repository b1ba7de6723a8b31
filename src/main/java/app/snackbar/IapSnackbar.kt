/*
 * Wraps a Material Snackbar made on the given container and restyles it as a toast-like message,
 * with centered text, custom padding, background, text style and a lower elevation. Property
 * initializers run in declaration order, so the snackbar, its root view and its text view all
 * exist before the init block runs. The init block then sets a 2000 ms duration and places the bar
 * bottom-centered through applyPosition. Callers can move it later with applyPosition or
 * setPosition and reach the bar through snackbar.
 */
package app.snackbar

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Px
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.adapters.MultiListenerAdapter
import app.netmonitor.R
import com.google.android.material.snackbar.Snackbar

class IapSnackbar(val context: Context, containerLayout: ViewGroup) {
    val snackbarHolder: MultiListenerAdapter<Snackbar> = MultiListenerAdapter<Snackbar>().apply {
        target = Snackbar.make(containerLayout, "", Snackbar.LENGTH_SHORT)
    }

    /**
     * Casts the Snackbar stored just above. The root view is kept so that styling and layout
     * changes reach the whole bar, not only the text.
     */
    val view: View = (snackbarHolder.target as Snackbar).view

    /**
     * The !! throws if the Material layout has no snackbar_text view. Inside this apply, view is
     * the class's root view, so the padding and background below change the whole bar, while
     * gravity, text style and color change only the text.
     */
    val messageView: TextView = view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.apply {
        gravity = Gravity.CENTER_VERTICAL
        val padding = context.resources.getDimensionPixelSize(R.dimen.design_snackbar_padding_vertical)
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        // Negative top and bottom margins equal to the vertical padding dimension take back that
        // much space around the text, which leaves the root padding set below as the spacing.
        params.topMargin = -padding
        params.bottomMargin = -padding
        layoutParams = params
        val paddingValue = context.resources.getDimensionPixelSize(R.dimen._12dp)
        view.setPadding(paddingValue, paddingValue, paddingValue, paddingValue)
        setTextAppearance(R.style.Body14Medium)
        setTextColor(context.getColor(R.color.neutral_dark))
        // When the drawable cannot be loaded, the default snackbar background stays.
        context.getDrawable(R.drawable.bg_default_toast)?.let {
            view.background = it
        }
        compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen._8dp)
    }

    /**
     * Places the snackbar at [gravity] when its parent is a CoordinatorLayout or a FrameLayout.
     * Top-centered uses [topMargin], bottom-centered uses a fixed bottom margin.
     */
    fun applyPosition(gravity: Int, @Px topMargin: Int = context.resources.getDimensionPixelSize(R.dimen._56dp)) {
        // Only a bottom-centered gravity uses this margin, and callers cannot change it.
        val bottomMargin = context.resources.getDimensionPixelSize(R.dimen._120dp)
        // The params object is changed in place and then set back on the view at the end, so the
        // new layout takes effect.
        val params = view.layoutParams
        when {
            params is CoordinatorLayout.LayoutParams -> {
                params.gravity = gravity
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                when (gravity) {
                    // The gravity must equal the combined flag exactly, so Gravity.TOP alone sets
                    // gravity and size but no margin. Margins from earlier calls are not cleared:
                    // placing the bar at the bottom and then at the top leaves both margins set.
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL -> params.topMargin = topMargin
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL -> params.bottomMargin = bottomMargin
                }
            }

            params is FrameLayout.LayoutParams -> {
                params.gravity = gravity
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                when (gravity) {
                    Gravity.TOP or Gravity.CENTER_HORIZONTAL -> params.topMargin = topMargin
                    Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL -> params.bottomMargin = bottomMargin
                }
            }

            // the view not supported positioning.
            else -> {}
        }

        // Set layout parameters to View
        view.layoutParams = params
    }

    /** The Material Snackbar this wraps (what [snackbarHolder] holds). */
    val snackbar: Snackbar
        get() = snackbarHolder.target as Snackbar

    /** The same Snackbar as [snackbar]. */
    val bar: Snackbar
        get() = snackbar

    /** The message's text view ([messageView]). */
    val textView: TextView
        get() = messageView

    /** Places the snackbar as [applyPosition] does. */
    fun setPosition(gravity: Int, @Px topMargin: Int) = applyPosition(gravity, topMargin)

    init {
        (snackbarHolder.target as Snackbar).duration = 2000
        applyPosition(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        // Quarters whatever elevation the style gave the bar, so 8 becomes 2.
        view.elevation = view.elevation / 4
    }
}
