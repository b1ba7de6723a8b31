// media3's classes under the renamed names the app's copies of library code use.
package w0

/**
 * Code in this package reads bytes through media3's ParsableByteArray under this name.
 */
typealias w_2 = androidx.media3.common.util.ParsableByteArray
