package app.ext

import android.content.Context
import android.view.View

/** Whether the context lays out right to left (for the app's current language). */
val Context.isRtl: Boolean
    get() = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
