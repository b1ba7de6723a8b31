// Stand-in for an HTTP-client internal that the build renamed: shared empty values.
package util

object ListUtil {
    @JvmField
    val emptyBytes: ByteArray = ByteArray(0)
}
