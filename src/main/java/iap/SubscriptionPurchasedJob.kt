/*
 * Shows a success snackbar, then closes the paywall activity after a fixed wait.
 */
package iap

import com.elnetra.featuremain.R
import com.elnetra.featuremain.ui.iap.BaseIapActivity
import kotlinx.coroutines.delay
import snackbar.IapSnackbar

/**
 * A completed purchase: the success message, then the paywall closes once it has been read (the
 * message outlives the screen only as long as its host view does).
 */
internal suspend fun subscriptionPurchased(activity: BaseIapActivity) {
    val snackbar = IapSnackbar(activity, activity.binding.root)
    snackbar.messageView.setText(activity.getString(R.string.iap_subscription_successful))
    snackbar.messageView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_subscribe_successful, 0, 0, 0)
    snackbar.snackbar.show()
    // One second; if the caller's scope is cancelled during this wait, the finish below never
    // runs.
    delay(1000L)
    // Skips finishing when the activity is already finishing or destroyed by the time the wait
    // ends.
    if (!activity.isFinishing && !activity.isDestroyed) activity.finish()
}
