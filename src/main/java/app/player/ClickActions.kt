package app.player

import android.view.View
import app.ui.util.setClickAction

/** The detail screen's clicks ([DateRangeScreen]) on a view, as [setClickAction] takes them. */
fun View.setClickAction(action: DateRangeScreen) = setClickAction { action() }
