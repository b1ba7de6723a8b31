// Stands in for an AppLovin SDK internal (renamed; no public equivalent): the SDK's postback
// service, whose step that sends one postback is compiled as a static (f). No postbacks are sent in
// this build.
package com.applovin.impl

import com.applovin.sdk.AppLovinPostbackListener

class x7_2 {
    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun f(service: x7_2, request: com.applovin.impl.sdk.network.e_2, listener: AppLovinPostbackListener) = Unit
    }
}
