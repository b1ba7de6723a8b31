// The names this package's importers use for classes that stand elsewhere.
package safety

/** The analytics SDK's crash shield (isDisabled, handleThrowable). */
typealias Instrumentation = shield.CrashShield
