// Stand-in for a Vungle SDK internal that the build renamed (not served by any registry): the ad
// loader's step that handles the answer of its ad request (a.b). No ad requests are made in this
// build.
package com.vungle.ads.internal.load

import com.vungle.ads.internal.network.f_2
import http.RequestCall

class d_2 {
    object a {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun b(loader: d_2, call: RequestCall, response: f_2) = Unit
    }
}
