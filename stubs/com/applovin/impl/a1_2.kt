// Stands in for an AppLovin SDK internal (renamed; no public equivalent): the SDK's own ad-review
// and debugger screens, whose steps the app's build compiled as statics. The stand-in has no SDK
// screens, so its steps do nothing.
package com.applovin.impl

import android.app.Activity
import completion.ResultSink

class a1_2 {
    companion object {
        /** Opens the SDK's screen for an ad view over [activity]. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun b(owner: a1_2?, adView: com.applovin.impl.adview.a_2, activity: Activity, name: String) = Unit

        /** Loads the SDK's view of one [ad], then tells [sink]. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun c(owner: a1_2, ad: com.applovin.impl.sdk.ad.b_2, sink: ResultSink) = Unit

        /** Loads the SDK's views of several [ads], then tells [sink]. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun a(owner: a1_2, ads: List<*>, sink: ResultSink) = Unit
    }
}
