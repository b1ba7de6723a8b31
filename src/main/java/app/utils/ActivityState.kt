package app.utils

import android.app.Activity

/** True when the activity is finishing or destroyed, so no fragment transaction may run on it. */
fun Activity.isActivityUnavailable(): Boolean = isFinishing || isDestroyed
