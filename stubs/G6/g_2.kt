// Stands in for the zoom library's MatrixUpdate (one requested change of zoom and pan) under the
// name the app's build gave it: a zoom (NaN for none), whether it may over-zoom, an absolute pan c or
// a scaled pan d (one of them at most), whether the pan is relative and may over-pan, the pivot
// and whether listeners are told.
package G6

import D6.a_2
import D6.i_2

class g_2(
    @JvmField val a: Float = Float.NaN,
    @JvmField val b: Boolean = false,
    @JvmField val c: a_2? = null,
    @JvmField val d: i_2? = null,
    @JvmField val e: Boolean = false,
    @JvmField val f: Boolean = false,
    @JvmField val g: Float? = null,
    @JvmField val h: Float? = null,
    @JvmField val i: Boolean = true,
)
