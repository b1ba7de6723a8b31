package uiutil

import android.view.View
import app.ui.util.setClickAction as setAppClickAction

/** The app's click action (app.ui.util.setClickAction) under the name this package's importers use. */
fun View.setClickAction(action: () -> Unit) = setAppClickAction(action)
