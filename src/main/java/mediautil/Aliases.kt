// The names this package's importers use for classes that stand elsewhere.
package mediautil

/** media3's utilities (constrainValue...). */
typealias MediaUtil = androidx.media3.common.util.Util
