// Stands in for an AppLovin SDK internal (renamed; no public equivalent): a step of the SDK that
// runs its work on [executor] and tells a callback (a). No SDK work runs in this build.
package com.applovin.impl

import java.util.concurrent.Executor

class g4_2 {
    /** The callback told when the work is done. */
    class b_2

    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun a(owner: g4_2, executor: Executor, callback: b_2) = Unit
    }
}
