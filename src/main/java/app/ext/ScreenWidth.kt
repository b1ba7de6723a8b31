package app.ext

import android.app.Activity
import app.common.getScreenWidth

/** Width of the activity's window in pixels. */
fun Activity.screenWidth(): Int = getScreenWidth()
