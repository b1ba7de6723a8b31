// Stands in for an AppLovin SDK internal (renamed; no public equivalent): the SDK's file cache,
// whose step that stores one downloaded file is compiled as a static. Nothing is cached here.
package com.applovin.impl.sdk

import java.io.File

class c_2 {
    /** The cached resource a file belongs to. */
    class c_3

    /** The listener told when the file is stored. */
    class a_2

    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun b(cache: c_2?, file: File, resource: c_3, listener: a_2) = Unit
    }
}
