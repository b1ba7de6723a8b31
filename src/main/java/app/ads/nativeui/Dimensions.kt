package app.ads.nativeui

import android.content.Context
import android.util.TypedValue

/** Converts a remote size in dp to whole pixels for [context]'s display. */
fun Float.toPx(context: Context): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this, context.resources.displayMetrics).toInt()
