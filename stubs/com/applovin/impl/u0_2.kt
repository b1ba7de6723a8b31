// Stands in for an AppLovin SDK internal (renamed; no public equivalent): a list of the SDK's
// debugger screens, whose step that opens one entry is compiled as a static (b). The stand-in has
// no SDK screens, so nothing opens.
package com.applovin.impl

import android.app.Activity

class u0_2 {
    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun b(list: u0_2, entry: q0_2, activity: Activity) = Unit
    }
}
