/*
 * Orders objects according to the mode in a: byte arrays, S3.f_2 values compared through their b
 * method, or files by name. Arguments must have the type the mode expects, or the casts throw
 * ClassCastException.
 */
package T

import S3.b
import java.io.File
import java.util.Comparator

// Selects one of several comparisons by [a].
class b_2(@JvmField val a: Int) : Comparator<Any> {
    override fun compare(lhs: Any, rhs: Any): Int {
        when (a) {
            0 -> {
                lhs as ByteArray
                rhs as ByteArray
                // Length decides first, so any 2-byte array sorts before any 3-byte one. Equal
                // lengths compare the first differing byte as signed, so 0x80 (-128) sorts before
                // 0x01.
                return if (lhs.size == rhs.size) {
                    for (part in lhs.indices) {
                        if (lhs[part] != rhs[part]) {
                            return lhs[part] - rhs[part]
                        }
                    }
                    0
                } else lhs.size - rhs.size
            }
            1 -> {
                val first = lhs as S3.f_2
                val second = rhs as S3.f_2
                var result = 0
                // Mode 1 yields 0 when V3.a_2.b reports true for T3.c_2, and also when b throws,
                // after handing the error to V3.a_2.a; mode 2 lets errors propagate.
                if (!V3.a_2.b(T3.c_2::class.java)) {
                    try {
                        result = first.b(second)
                    } catch (e: Throwable) {
                        V3.a_2.a(T3.c_2::class.java, e)
                    }
                }
                return result
            }
            2 -> {
                return (lhs as S3.f_2).b(rhs as S3.f_2)
            }
            3 -> {
                // CrashlyticsReportPersistence's oldest-event-file-first order (private there):
                // event file names compared without their priority suffix, i.e. on "event" and the
                // 10-digit counter.
                val length = "event".length + 10
                // Both names need at least 15 characters, or substring throws.
                return (lhs as File).name.substring(0, length).compareTo((rhs as File).name.substring(0, length))
            }
            else -> {
                // CrashlyticsReportPersistence's latest-session-id-first order (private there).
                return (rhs as File).name.compareTo((lhs as File).name)
            }
        }
    }
}
