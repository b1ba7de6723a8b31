// Stands in for a media3 function interface under the renamed name the app's merged callback
// implements: apply maps one value to another.
package androidx.media3.ui

interface C_2 {
    fun apply(o: Any?): Any?
}
