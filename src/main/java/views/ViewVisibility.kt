// app.ui.util's view helpers under the package the detail screens import them from.
package views

import android.view.View
import app.ui.util.gone as goneView
import app.ui.util.setClickAction as setClickActionOn
import app.ui.util.show as showView

/**
 * Each function only forwards to its renamed import and adds no behavior of its own.
 */
fun View.gone() = goneView()

fun View.show() = showView()

/**
 * The action lambda is handed on unchanged.
 */
fun View.setClickAction(action: () -> Unit) = setClickActionOn(action)
