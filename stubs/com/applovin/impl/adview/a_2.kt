// Stands in for an AppLovin SDK internal (renamed; no public equivalent): the controller of an
// AppLovin ad view; m is its step that reports an event of the ad view. Nothing is reported here.
package com.applovin.impl.adview

class a_2 {
    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun m(controller: a_2, event: String, details: String) = Unit
    }
}
