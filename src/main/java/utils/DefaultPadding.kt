package utils

import android.content.Context
import app.ui.util.getDefaultPaddingPx as defaultPaddingPx

/** [app.ui.util.getDefaultPaddingPx] (14dp in whole pixels) as a float, for text and paint sizes. */
fun Context.getDefaultPaddingPx(): Float = defaultPaddingPx().toFloat()
