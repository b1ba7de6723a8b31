// The names this package's importers use for classes that stand elsewhere.
package app.ui.binding

/**
 * ViewBindingDelegate<X> here is the same type as app.viewbinding's, not a copy.
 */
typealias ViewBindingDelegate<T> = app.viewbinding.ViewBindingDelegate<T>
