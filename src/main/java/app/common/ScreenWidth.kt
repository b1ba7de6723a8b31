package app.common

import android.app.Activity

/** Width of the activity's window in pixels (the display's width under the current orientation). */
fun Activity.getScreenWidth(): Int = resources.displayMetrics.widthPixels
