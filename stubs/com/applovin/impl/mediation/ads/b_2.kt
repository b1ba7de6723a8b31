// Stands in for an AppLovin SDK internal (renamed; no public equivalent): the fullscreen ad's
// listener of its ad loads (MaxFullscreenAdImpl's inner listener), whose step that reports a failed
// load is compiled as a static (a). No ads load through the SDK in this build.
package com.applovin.impl.mediation.ads

import com.applovin.mediation.MaxError

class b_2 {
    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun a(listener: b_2, adUnitId: String, error: MaxError) = Unit
    }
}
