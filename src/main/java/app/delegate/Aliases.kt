// The names this package's importers use for classes that stand elsewhere.
package app.delegate

/**
 * AdapterDelegate is only another name for AutoClearedValue, not a separate type.
 */
typealias AdapterDelegate<T> = delegates.AutoClearedValue<T>
typealias AutoClearedValue<T> = delegates.AutoClearedValue<T>
