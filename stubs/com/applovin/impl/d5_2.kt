// Stands in for an AppLovin SDK internal (renamed; no public equivalent): a task of the SDK that
// sends one network request (e). No requests are sent in this build.
package com.applovin.impl

class d5_2 {
    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun e(task: d5_2, request: r4_2, callback: q4_2.a_2) = Unit
    }
}
