/*
 * Wraps the UMP flow. When disabled, it calls onDone straight away. Otherwise it builds request
 * parameters, adds the EEA debug geography only for a debug run with a nonempty test id, and asks
 * for a consent info update. On success it loads and shows the form if the platform requires it,
 * then calls onDone. A failed update also calls onDone, without any form.
 */
package consent

import android.app.Activity
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/** Asks for the user's consent to ads through the User Messaging Platform (the EU consent form). */
object ConsentHelper {

    /**
     * Shows the EU consent form when [enabled] (remote config "config_eu_consent" asks for it) and
     * the platform says the user must answer it; [onDone] runs once the form is closed, or at once
     * when it is not shown. With [isDebug], the device [testDeviceHashedId] is treated as in the EEA.
     */
    @JvmStatic
    @JvmOverloads
    fun showEuConsentFormIfNeeded(
        activity: Activity,
        testDeviceHashedId: String,
        isDebug: Boolean,
        enabled: Boolean,
        onDone: () -> Unit = {},
    ) {
        if (!enabled) {
            onDone()
            return
        }
        val params = ConsentRequestParameters.Builder().apply {
            // An empty id adds no debug settings even in debug, so the device's real geography
            // applies.
            if (isDebug && testDeviceHashedId.isNotEmpty()) {
                setConsentDebugSettings(
                    ConsentDebugSettings.Builder(activity)
                        .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                        .addTestDeviceHashedId(testDeviceHashedId)
                        .build()
                )
            }
        }.build()
        UserMessagingPlatform.getConsentInformation(activity).requestConsentInfoUpdate(
            activity,
            params,
            {
                // Any error the form reports is ignored; onDone runs either way.
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { onDone() }
            },
            { onDone() },
        )
    }
}
