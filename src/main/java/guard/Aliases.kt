// The names this package's importers use for classes that stand elsewhere.
package guard

/** The crash shield of the copied SDK code. */
typealias CrashGuard = crashguard.CrashGuard
