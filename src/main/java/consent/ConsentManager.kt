/*
 * Tracks the consent step in a state flow that starts at Requested. It moves to Loaded when the
 * remote switch is on and a request begins, and ends at Dismissed when ConsentHelper calls back.
 * Once it is Dismissed, later requestConsent calls return at once. The two queries read the
 * platform's consent information fresh on each call.
 */
package consent

import android.app.Activity
import android.content.Context
import app.ads.AdEvent
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The user's consent to ads: at start it shows the EU consent form where remote config
 * ("config_eu_consent") asks for it and the user must answer, and reports on [consentEvents]; ads
 * load once it is [AdEvent.Dismissed]. The privacy options form is offered from the settings.
 */
class ConsentManager(private val context: Context) {

    private val consentInformation: ConsentInformation
        get() = UserMessagingPlatform.getConsentInformation(context)

    private val _consentEvents = MutableStateFlow<AdEvent>(AdEvent.Requested)

    /** Requested until the consent step of this start is done, then Dismissed. */
    val consentEvents: StateFlow<AdEvent> = _consentEvents

    /** Runs the consent step of the start on [activity]; [euConsentEnabled] is the remote switch. */
    fun requestConsent(activity: Activity, euConsentEnabled: Boolean) {
        if (_consentEvents.value == AdEvent.Dismissed) return
        // With the switch off, the state goes from Requested straight to Dismissed, since the
        // helper calls back at once.
        if (euConsentEnabled) _consentEvents.value = AdEvent.Loaded
        // Debug is always off here and no test id is passed, so no debug geography applies.
        ConsentHelper.showEuConsentFormIfNeeded(activity, "", false, euConsentEnabled) {
            _consentEvents.value = AdEvent.Dismissed
        }
    }

    /** Whether ads may be requested with the consent given so far. */
    fun canRequestAds(): Boolean = consentInformation.canRequestAds()

    /** Whether the settings must offer the privacy options form. */
    fun isPrivacyOptionsRequired(): Boolean =
        consentInformation.privacyOptionsRequirementStatus ==
            ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
}
