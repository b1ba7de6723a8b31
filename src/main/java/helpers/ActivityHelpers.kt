/*
 * Activity setup helpers. prepareActivity must run before the content is built, so that
 * edge-to-edge takes effect; contentRootView works only after setContentView, when the content
 * frame has a child.
 */
package helpers

import android.app.Activity
import android.view.View
import androidx.activity.enableEdgeToEdge
import com.elnetra.featurefirst.uninstall.UninstallActivity
import extensions.findRootView

/** Sets up the window before the activity's onCreate builds it: edge to edge when it asks for it. */
fun prepareActivity(activity: UninstallActivity) {
    if (activity.edgeToEdgeEnabled) activity.enableEdgeToEdge()
}

/** The root of the layout [activity] set as its content. */
fun contentRootView(activity: Activity): View = activity.findRootView()
