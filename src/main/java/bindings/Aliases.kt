// The names this package's importers use for classes that stand elsewhere.
package bindings

/**
 * Resolves to app.viewbinding.ViewBindingDelegate itself; no wrapper or conversion is involved.
 */
typealias ViewBindingDelegate<T> = app.viewbinding.ViewBindingDelegate<T>
