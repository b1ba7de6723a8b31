// Stand-in for a Vungle SDK internal that the build renamed (not served by any registry): the ad
// loader's step that starts one asset download (b.b). Nothing is downloaded in this build.
package com.vungle.ads.internal.load

import com.vungle.ads.internal.downloader.a_2
import com.vungle.ads.internal.downloader.i_2

class c_2 {
    object b {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun b(loader: c_2, request: i_2, listener: a_2) = Unit
    }
}
