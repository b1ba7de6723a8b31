// The names this package's importers use for classes that stand elsewhere.
package verify

/** media3's argument and state checks (androidx.media3.common.util.Assertions). */
typealias Checks = androidx.media3.common.util.Assertions
