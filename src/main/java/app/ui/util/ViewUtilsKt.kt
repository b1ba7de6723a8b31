/*
 * Small view helpers: visibility toggles, a click-listener wrapper, a default padding converted
 * from dp to pixels, and a corner-shape builder that maps start and end to physical corners by
 * layout direction. There is also a layout-params updater that changes only the values it is
 * given.
 */
package app.ui.util

import app.ext.isRtl
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.google.android.material.shape.ShapeAppearanceModel

@JvmField
var lastClickTime: Long = 0L

/**
 * Converts 14 dp to pixels using the display metrics and truncates with toInt. For example, at
 * density 2.0 this returns 28, and at 1.5 it returns 21.
 */
fun Context.getDefaultPaddingPx(): Int {
    return TypedValue.applyDimension(
        /* unit = */ TypedValue.COMPLEX_UNIT_DIP,
        /* value = */ 14f,
        /* metrics = */ resources.displayMetrics
    ).toInt()
}

fun View.show() {
    this.visibility = View.VISIBLE
}


fun View.gone() {
    this.visibility = View.GONE
}

fun View.invisible() {
    this.visibility = View.INVISIBLE
}

fun buildCornerShape(
    context: Context,
    all: Int? = null,
    topStart: Int? = null,
    topEnd: Int? = null,
    bottomStart: Int? = null,
    bottomEnd: Int? = null,
): ShapeAppearanceModel =
    ShapeAppearanceModel.builder().apply {
        // all is applied first, so any per-corner value set below overrides it for that corner.
        all?.let { setAllCornerSizes(it.toFloat()) }
        // In right-to-left layouts the start edge is on the right, so topStart sets the top-right
        // corner. Left-to-right maps start to the left.
        if (context.isRtl) {
            topStart?.let { setTopRightCornerSize(it.toFloat()) }
            topEnd?.let { setTopLeftCornerSize(it.toFloat()) }
            bottomStart?.let { setBottomRightCornerSize(it.toFloat()) }
            bottomEnd?.let { setBottomLeftCornerSize(it.toFloat()) }
        } else {
            topStart?.let { setTopLeftCornerSize(it.toFloat()) }
            topEnd?.let { setTopRightCornerSize(it.toFloat()) }
            bottomStart?.let { setBottomLeftCornerSize(it.toFloat()) }
            bottomEnd?.let { setBottomRightCornerSize(it.toFloat()) }
        }
    }.build()

fun View.setVisible(visible: Boolean) {
    this.visibility = if (visible) View.VISIBLE else View.GONE
}

fun View.setClickAction(action: () -> Unit) {
    setOnClickListener { action() }
}


/**
 * Each null argument leaves the current field unchanged. Changes are made only on this params
 * object, and nothing here calls setLayoutParams or requestLayout.
 */
inline fun <T : ViewGroup.MarginLayoutParams> T.applyLayoutParams(
    width: Int? = null,
    height: Int? = null,
    topMargin: Int? = null,
    bottomMargin: Int? = null,
    marginEnd: Int? = null,
    marginStart: Int? = null,
) {
    width?.let { this.width = it }
    height?.let { this.height = it }
    topMargin?.let { this.topMargin = it }
    bottomMargin?.let { this.bottomMargin = it }
    marginEnd?.let { this.marginEnd = it }
    marginStart?.let { this.marginStart = it }
}
