// Stand-in for a Vungle SDK internal that the build renamed (not served by any registry): the ad
// loader's asset step; a.a is the step that hands one downloaded file on. Nothing is downloaded
// in this build, so nothing is handed on.
package com.vungle.ads.internal.load

import com.vungle.ads.internal.downloader.a_2
import com.vungle.ads.internal.downloader.i_2
import download.DownloadCallback
import java.io.File

class g_2 {
    object a {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun a(listener: a_2?, request: i_2, callback: DownloadCallback, file: File) = Unit
    }
}
