// Stands in for an AppLovin SDK internal (renamed; no public equivalent): an ad; z reads one of
// an ad's settings, of which this stand-in has none.
package com.applovin.impl.sdk.ad

open class b_2 : d_2() {
    companion object {
        @JvmStatic
        fun z(ad: d_2, key: com.applovin.impl.v4_2): Any? = null
    }
}
