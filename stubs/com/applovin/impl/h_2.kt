// Stands in for an AppLovin SDK internal (renamed; no public equivalent): the SDK's ad-event
// tracker, whose report step the app's build compiled as a static. No events are reported here.
package com.applovin.impl

class h_2 {
    /** One tracked ad. */
    class b_2

    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun a(tracker: h_2?, ad: b_2, event: String, details: String) = Unit
    }
}
