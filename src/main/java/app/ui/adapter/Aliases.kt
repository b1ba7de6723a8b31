// The names this package's importers use for classes that stand elsewhere.
package app.ui.adapter

/**
 * Generic alias: AdapterDelegate<X> is exactly delegates.AutoClearedValue<X> for any X.
 */
typealias AdapterDelegate<T> = delegates.AutoClearedValue<T>
