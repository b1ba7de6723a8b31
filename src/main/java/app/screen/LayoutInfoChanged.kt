package app.screen

import androidx.window.layout.WindowLayoutInfo

/** The window layout (folds, display features) the activity's window info tracker reported. */
data class LayoutInfoChanged(val info: WindowLayoutInfo) : ScreenLayoutState
