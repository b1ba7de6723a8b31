package util

import android.view.ViewGroup
import app.ui.util.applyLayoutParams as applyUiLayoutParams

/** app.ui.util.applyLayoutParams under the package the native ad views import it from. */
inline fun <T : ViewGroup.MarginLayoutParams> T.applyLayoutParams(
    width: Int? = null,
    height: Int? = null,
    topMargin: Int? = null,
    bottomMargin: Int? = null,
    marginEnd: Int? = null,
    marginStart: Int? = null,
) = applyUiLayoutParams(width, height, topMargin, bottomMargin, marginEnd, marginStart)
