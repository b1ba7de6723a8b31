// Stands in for an AppLovin SDK internal (renamed; no public equivalent): a view of the SDK's own
// screens whose click handler the app's build merged into one listener.
package com.applovin.impl

import android.app.Activity
import android.view.View
import com.applovin.impl.sdk.j_2

class s1_2 {
    companion object {
        /** The SDK's click on one of its own views; the stand-in has no SDK screens, so nothing happens. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun T(view: s1_2, activity: Activity, sdk: j_2, clicked: View) = Unit
    }
}
