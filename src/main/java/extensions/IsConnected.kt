package extensions

import android.content.Context
import app.ui.util.ActivityExtensions

/** Whether the device is online now (a network with internet access). */
fun Context.isConnected(): Boolean = ActivityExtensions.isOnline(this)
