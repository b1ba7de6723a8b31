package app.ui.util

import android.view.View

/** Runs [action] on each click of the view (the name some screens use for [setClickAction]). */
fun View.click(action: () -> Unit) = setClickAction(action)

/** Makes the view visible (the name some screens use for [show]). */
fun View.visible() = show()

/** Shows [view] when [visible], else removes it from the layout ([setVisible]). */
fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)
