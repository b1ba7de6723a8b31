/*
 * Enabled from construction, so while registered it consumes system back and leaves the whole
 * decision to the activity's handleBackPress.
 */
package app.screen

import androidx.activity.OnBackPressedCallback
import com.elnetra.base.ui.BaseFeatureActivity

/** Sends the system back of an activity that handles back itself to its [BaseFeatureActivity.handleBackPress]. */
class BackPressedCallback(private val activity: BaseFeatureActivity<*, *, *>) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.handleBackPress()
    }
}
