// Stands in for the zoom library's MatrixUpdate.Builder under the name the app's build gave it:
// the photo viewer's zoom animation writes each frame's zoom (a, may over-zoom b), pan (absolute c
// or scaled d, relative e, may over-pan f), pivot (g, h) and notify flag (i) into it.
package G6

import D6.a_2
import D6.i_2

class e_2 {
    @JvmField var a: Float = Float.NaN
    @JvmField var b: Boolean = false
    @JvmField var c: a_2? = null
    @JvmField var d: i_2? = null
    @JvmField var e: Boolean = false
    @JvmField var f: Boolean = false
    @JvmField var g: Float? = null
    @JvmField var h: Float? = null
    @JvmField var i: Boolean = true
}
