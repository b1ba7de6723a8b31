package extensions

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat

/**
 * The root of the layout the activity set as its content: the first child of the window's content
 * frame. The content must be set before this is called, or there is no child to return.
 */
fun Activity.findRootView(): View =
    ActivityCompat.requireViewById<ViewGroup>(this, android.R.id.content).getChildAt(0)
