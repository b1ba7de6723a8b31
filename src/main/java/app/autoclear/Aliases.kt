// The names this package's importers use for classes that stand elsewhere.
package app.autoclear

/**
 * Keeps the type parameter: AdapterDelegate<X> is AutoClearedValue<X>.
 */
typealias AdapterDelegate<T> = delegates.AutoClearedValue<T>
