// Stands in for an AppLovin SDK internal (renamed; no public equivalent): the SDK's view-tracking
// helper, whose steps (d: run an action for an event; g: track a view's clickable children) are
// compiled as statics. Nothing is tracked in this build.
package com.applovin.impl

import android.view.View

class s3_2 {
    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun d(helper: s3_2, event: String, action: Runnable) = Unit

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun g(helper: s3_2, view: View, children: List<*>) = Unit
    }
}
