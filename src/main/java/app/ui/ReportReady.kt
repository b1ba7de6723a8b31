package app.ui

import android.app.Activity
import com.elnetra.base.ui.BaseFeatureActivity

/** Tells the screen's activity that its first screen is drawn and settled ([BaseFeatureActivity.onViewsReady]). */
fun Activity.reportReady() {
    (this as? BaseFeatureActivity<*, *, *>)?.onViewsReady()
}
