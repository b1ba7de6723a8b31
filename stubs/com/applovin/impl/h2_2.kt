// Stands in for an AppLovin SDK internal (renamed; no public equivalent): the presenter of a
// fullscreen ad in the app's own view group; its step that adds the ad's view is compiled as a
// static. The stand-in has no SDK ad views, so nothing is added.
package com.applovin.impl

import android.content.Context
import android.view.ViewGroup
import com.applovin.adview.AppLovinFullscreenAdViewObserver

class h2_2 {
    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun c(presenter: h2_2?, context: Context, observer: AppLovinFullscreenAdViewObserver, container: ViewGroup) = Unit
    }
}
