// The names this package's importers use for classes that stand elsewhere.
package app.screen

/**
 * Keeps the type parameter: ViewBindingDelegate<X> here is app.viewbinding's
 * ViewBindingDelegate<X>.
 */
typealias ViewBindingDelegate<T> = app.viewbinding.ViewBindingDelegate<T>
