/*
 * Ignores how the form ended, including any FormError, so a failed or closed form leads to no
 * further action here.
 */
package ads

import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError

/**
 * Closes the privacy options form that the settings open; the new choice is kept by the User
 * Messaging Platform itself, so there is nothing else to do.
 */
class PrivacyOptionsDismissListener : ConsentForm.OnConsentFormDismissedListener {
    override fun onConsentFormDismissed(error: FormError?) = Unit
}
